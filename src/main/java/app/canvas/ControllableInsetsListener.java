/*
 * Refreshes the activity's system UI whenever the controllable insets change; the controller and
 * type mask are ignored.
 */
package app.canvas;

import android.view.WindowInsetsController;

import com.obnevio.gaganote.MainActivity;

public final class ControllableInsetsListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final MainActivity activity;

    public ControllableInsetsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        this.activity.updateSystemUi();
    }
}
