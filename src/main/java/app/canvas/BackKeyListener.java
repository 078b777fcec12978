/*
 * Handles key events for a dialog. When the Back key is released it reports a "userBack" host
 * failure to the controller, but only if the session is dismissible, and it consumes the event
 * either way.
 */
package app.canvas;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final PaywallNativeController label;
    public final ActiveSession view;

    public BackKeyListener(ActiveSession activeSession, PaywallNativeController paywallNativeController) {
        this.view = activeSession;
        this.label = paywallNativeController;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i10, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP. Other keys and the key-down event
        // return false, so they are left for other handlers.
        if (i10 != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        if (this.view.dismissible) {
            this.label.onHostFailure(this.view, "userBack");
        }
        return true;
    }
}
