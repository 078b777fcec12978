// Stand-in for an Alipay SDK internal (the SDK is not served): reports a request error to the log.
package app.webview3;

import android.util.Log;

public final class ReadinessResult {
    private ReadinessResult() {
    }

    public static void reportError(String message) {
        Log.e("mspl", message);
    }
}
