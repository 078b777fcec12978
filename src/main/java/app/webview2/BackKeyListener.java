/*
 * Dialog key listener that consumes key code 4, KEYCODE_BACK, on down and up alike; other keys
 * pass through.
 */
package app.webview2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == 4;
    }
}
