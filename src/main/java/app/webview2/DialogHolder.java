/*
 * Per-activity state for a lazily created loading dialog, with a main-looper handler of kind 0
 * whose messages trigger dismissal.
 */
package app.webview2;

import android.app.Activity;
import android.os.Looper;

public final class DialogHolder {
    public final Activity activity;
    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 0);
    public LoadingDialog dialog;
    public final String title;

    public DialogHolder(Activity activity, String str) {
        this.activity = activity;
        this.title = str;
    }
}
