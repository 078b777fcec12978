// Stand-in for an Alipay SDK internal (the SDK is not served): runs the pay page's downloads on
// its handler; a download opens its URL in the app that views it.
package downloads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DownloadHost {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadHost(Context context) {
        this.context = context;
    }
}
