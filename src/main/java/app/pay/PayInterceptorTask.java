/*
 * Runs an H5 payment as a Runnable. run builds a StatsContext from PayTask.a(payTask), the URL and
 * the fixed label "payInterceptorWithUrl", then calls h5Pay with that URL and the intercept flag.
 * It records "inc finished: " plus the result value through FilePickerUtils.resetTracker and
 * passes the same result to the callback.
 */
package app.pay;

import app.holder.StringHolder;
import app.stats.FilePickerUtils;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import tracking.StatsContext;

public final class PayInterceptorTask implements Runnable {
    public final PayTask payTask;
    public final String url;
    public final boolean shouldIntercept;
    public final H5PayCallback callback;

    public PayInterceptorTask(PayTask payTask, String url, boolean shouldIntercept, H5PayCallback callback) {
        this.payTask = payTask;
        this.url = url;
        this.shouldIntercept = shouldIntercept;
        this.callback = callback;
    }

    @Override
    public final void run() {
        StringHolder result = payTask.h5Pay(
            new StatsContext(PayTask.a(payTask), this.url, "payInterceptorWithUrl"),
            this.url,
            this.shouldIntercept
        );
        FilePickerUtils.resetTracker("mspl", "inc finished: " + result.value);
        callback.onPayResult(result);
    }
}
