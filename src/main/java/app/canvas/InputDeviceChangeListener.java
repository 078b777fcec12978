/*
 * Forwards every InputManager device event to the same MainActivity.notifyStylusConnected call, so
 * each add, change or removal causes one call whatever the device id.
 */
package app.canvas;

import android.hardware.input.InputManager;

import com.obnevio.gaganote.MainActivity;

// Tells the activity whenever an input device is added, changed, or removed.
public final class InputDeviceChangeListener implements InputManager.InputDeviceListener {
    public final MainActivity activity;

    public InputDeviceChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputDeviceAdded(int i) {
        MainActivity.notifyStylusConnected(activity);
    }

    @Override
    public final void onInputDeviceChanged(int i) {
        MainActivity.notifyStylusConnected(activity);
    }

    @Override
    public final void onInputDeviceRemoved(int i) {
        MainActivity.notifyStylusConnected(activity);
    }
}
