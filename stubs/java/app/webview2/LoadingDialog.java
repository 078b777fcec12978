// Stand-in for an Alipay SDK internal (the SDK is not served): the H5 pay window's loading
// dialog, a spinner under the holder's title.
package app.webview2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(DialogHolder holder, Activity activity) {
        super(activity);
        setTitle(holder.title);
        setContentView(new ProgressBar(activity));
    }
}
