package io.sentry.android.core.internal.util;

import app.alipay.WechatPayHelper;

/**
 * The payments' delayed tasks (not a Sentry class; R8 filed it under this name). Kind 4 is the
 * WeChat payment's 800 ms task: when it fires it is no longer pending, so it clears itself from
 * WechatPayHelper. Kind 3 clears the Alipay one.
 */
public final class e_2 implements Runnable {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 3 clears the Alipay payment's pending delayed task on the main thread.
        if (kind == 3) {
            io.sentry.android.core.internal.util.e_2 pending = app.alipay.PayCallbacks.pendingCallback;
            if (pending != null) {
                app.alipay.PayCallbacks.mainHandler.removeCallbacks(pending);
            }
            app.alipay.PayCallbacks.pendingCallback = null;
            return;
        }
        if (WechatPayHelper.sentryLogger == this) {
            WechatPayHelper.sentryLogger = null;
        }
    }
}
