// Stand-in for an Alipay SDK internal (the SDK is not served): answers the pay page's SSL error.
// A certificate error is never passed: the load is cancelled.
package ssl;

import android.app.Activity;
import android.webkit.SslErrorHandler;
import app.webview2.PaywallContainer;

public final class SslErrorTask implements Runnable {
    public final SslErrorHandler handler;

    public SslErrorTask(PaywallContainer container, Activity activity, SslErrorHandler handler, int kind) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.cancel();
    }
}
