/*
 * Shows the holder's loading dialog for kind 0 and dismisses it for any other kind; MessageHandler
 * posts kind 1 through runOnUiThread when the timeout fires.
 */
package app.webview2;

import android.app.Dialog;

import app.stats.FilePickerUtils;

public final class DialogTask implements Runnable {
    public final int kind;
    public final DialogHolder holder;

    public DialogTask(DialogHolder dialogHolder, int i) {
        this.kind = i;
        this.holder = dialogHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Show the loading dialog and schedule its automatic dismissal
                DialogHolder dialogHolder = this.holder;
                if (dialogHolder.dialog == null) {
                    LoadingDialog dialog = new LoadingDialog(dialogHolder, dialogHolder.activity);
                    dialogHolder.dialog = dialog;
                    // Created once per holder and reused; not cancelable, so back presses or
                    // outside touches cannot close it.
                    dialog.setCancelable(false);
                }
                try {
                    if (!dialogHolder.dialog.isShowing()) {
                        dialogHolder.dialog.show();
                        // Queued only when the dialog was not already showing, so repeated calls
                        // add no extra timeouts; after 10000 ms the holder's handler dismisses it.
                        dialogHolder.handler.sendEmptyMessageDelayed(1, 10000L);
                    }
                } catch (Exception e) {
                    FilePickerUtils.stackTraceToString(e);
                }
                break;
            default:
                DialogHolder dialogHolder2 = this.holder;
                Dialog dialog2 = dialogHolder2.dialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    try {
                        // Drops the pending timeout so it cannot later dismiss a dialog that is
                        // shown again after this one.
                        dialogHolder2.handler.removeMessages(1);
                        dialogHolder2.dialog.dismiss();
                    } catch (Exception e2) {
                        FilePickerUtils.stackTraceToString(e2);
                    }
                }
                break;
        }
    }
}
