/*
 * Runs an Alipay payV2 call off the UI thread. The mode-0 instance fails fast with
 * ACTIVITY_FINISHING through completeOnce, or else starts a thread running a mode-1 copy. That
 * copy is built by the overload with orderInfo second. The copy blocks in payV2, wraps any
 * Throwable in a Failure, and posts a mode-1 PayResultTask to the activity's UI thread.
 */
package app.alipay;

import android.app.Activity;

import base.Failure;

import com.alipay.sdk.app.PayTask;

import app.log.AppLogger;

import java.util.Collections;

/**
 * Starts an Alipay payment. [mode] 0 checks the activity and starts a worker
 * thread; [mode] 1 runs `PayTask.payV2` on that thread and hands the result
 * (or a wrapped [Failure]) back on the UI thread.
 */
public final class PayRunnable implements Runnable {
    public final int mode;
    public final Activity activity;
    public final PendingResult callback;
    public final String orderInfo;

    public PayRunnable(Activity activity, PendingResult callback, String orderInfo) {
        this.mode = 0;
        this.activity = activity;
        this.callback = callback;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // When the activity is finishing, no thread starts and the payment completes at
                // once with the ACTIVITY_FINISHING error map.
                if (activity.isFinishing()) {
                    PayCallbacks.completeOnce(callback, PayCallbacks.errorResult("ACTIVITY_FINISHING"));
                    return;
                }
                // Only the order string's length is logged, not its content.
                AppLogger.info(
                    "payment: alipay payV2 start",
                    Collections.singletonMap("orderInfoLength", orderInfo.length()),
                    4
                );
                Thread worker = new Thread(
                    new PayRunnable(activity, orderInfo, callback),
                    "sampleapp-alipay"
                );
                worker.start();
                break;
            }
            default: {
                Object result;
                try {
                    // payV2 blocks this worker thread. Catching Throwable means a PayResultTask is
                    // posted back whether the call returns or throws.
                    result = new PayTask(activity).payV2(orderInfo, true);
                } catch (Throwable throwable) {
                    result = new Failure(throwable);
                }
                activity.runOnUiThread(new PayResultTask(result, callback));
                break;
            }
        }
    }

    public PayRunnable(Activity activity, String orderInfo, PendingResult callback) {
        this.mode = 1;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }
}
