/*
 * Manages the single delayed task held in WechatPayHelper.sentryLogger and posted on
 * WechatPayHelper.mainHandler. CANCEL_TIMEOUT (mode 0) removes any pending task and clears the
 * field. SCHEDULE_TIMEOUT (mode 1) does the same and then posts a fresh task 800 ms later.
 * Scheduling again therefore restarts the delay instead of stacking a second task.
 */
package app.alipay;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/**
 * Delayed-task helpers for [WechatPayHelper]: [mode] 0 removes the pending
 * delayed task; [mode] 1 replaces it with a new one that runs after 800 ms.
 */
public final class TimeoutTask extends Lambda implements Function0 {
    /**
     * The first constructor argument is the lambda arity, 0 for both; the second is the mode.
     */
    public static final TimeoutTask CANCEL_TIMEOUT = new TimeoutTask(0, 0);
    public static final TimeoutTask SCHEDULE_TIMEOUT = new TimeoutTask(0, 1);
    public final int mode;

    public TimeoutTask(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                io.sentry.android.core.internal.util.e_2 timer = WechatPayHelper.sentryLogger;
                if (timer != null) {
                    WechatPayHelper.mainHandler.removeCallbacks(timer);
                }
                WechatPayHelper.sentryLogger = null;
                break;
            }
            default: {
                io.sentry.android.core.internal.util.e_2 timer = WechatPayHelper.sentryLogger;
                if (timer != null) {
                    WechatPayHelper.mainHandler.removeCallbacks(timer);
                }
        
                WechatPayHelper.sentryLogger = null;
        
                // The new task is stored in the field before posting, so a later cancel can find
                // and remove it.
                io.sentry.android.core.internal.util.e_2 newTimer = new io.sentry.android.core.internal.util.e_2(4);
                WechatPayHelper.sentryLogger = newTimer;
                WechatPayHelper.mainHandler.postDelayed(newTimer, 800L);
                break;
            }
        }
        return Unit.INSTANCE;
    }

}
