package app.crash;

import android.content.DialogInterface;

/** Dialog button listener; every kind closes the dialog it belongs to. */
public final class DispatchClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
