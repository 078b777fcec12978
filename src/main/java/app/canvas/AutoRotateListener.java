/*
 * Listens to device orientation and drives the activity's rotation session from it. When the
 * system auto-rotate setting is off, any pending request is cancelled; otherwise the angle is
 * mapped to landscape, portrait or no decision. A decision that matches the current configuration
 * cancels a stale request. A mismatch acquires a new request sized from the window and tagged with
 * the current underlay surface epoch.
 */
package app.canvas;

import android.provider.Settings;
import android.view.OrientationEventListener;

import com.obnevio.gaganote.MainActivity;

public final class AutoRotateListener extends OrientationEventListener {
    public final MainActivity activity;

    public AutoRotateListener(MainActivity activity) {
        // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
        super(activity, 3);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        // The setting is 1 when the user allows auto-rotate; a missing setting reads as 0 and
        // counts as disabled.
        int systemRotation = Settings.System.getInt(activity.getContentResolver(),
                "accelerometer_rotation", 0);
        MainActivity owner = activity;
        if (systemRotation != 1) {
            owner.rotationSession.cancelRequest("auto-rotate-disabled");
            return;
        }
        // Sideways is landscape, upright or upside down is portrait; angles in between give no decision.
        Boolean landscape = degrees == OrientationEventListener.ORIENTATION_UNKNOWN ? null :
                (60 <= degrees && degrees < 121) || (240 <= degrees && degrees < 301) ? Boolean.TRUE :
                        (0 <= degrees && degrees < 31) || (150 <= degrees && degrees < 211) ||
                                (330 <= degrees && degrees < 360) ? Boolean.FALSE : null;
        if (landscape == null) {
            return;
        }
        // Configuration orientation 2 is ORIENTATION_LANDSCAPE.
        boolean isLandscape = owner.getResources().getConfiguration().orientation == 2;
        MainActivity owner2 = activity;
        if (landscape == isLandscape) {
            RedrawState redraw = owner2.rotationSession;
            // The request is read and cancelled under the session's monitor, so the check and the
            // cancel form one step for any code that locks the same object.
            synchronized (redraw) {
                if (((CanvasRotationSession) redraw.currentRequest) != null) {
                    // A request is kept only if it already has a geometry epoch and targets the
                    // orientation the configuration now shows; any other request is cancelled.
                    if (!(redraw.currentRequest.geometryEpoch != null &&
                                    redraw.currentRequest.targetLandscape == isLandscape)) {
                        redraw.cancelRequest("orientation-returned");
                    }
                }
            }
        } else {
            CanvasUnderlay host = owner2.underlayHost;
            if (host != null) {
                CanvasUnderlaySnapshot underlay = host.currentResult();
                // Without an underlay result there is no surface epoch to tag, so no request is
                // made.
                if (underlay != null) {
                    long surfaceEpoch = underlay.surfaceEpoch;
                    kotlin.Pair windowSize = owner2.windowSize();
                    int width = ((Number) windowSize.getFirst()).intValue();
                    int height = ((Number) windowSize.getSecond()).intValue();
                    // Example: a 1080 by 2400 window turned to landscape asks for 2400 by 1080,
                    // and turned to portrait it asks for 1080 by 2400, whichever order windowSize
                    // returned.
                    int frameWidth = landscape ? Math.max(width, height) : Math.min(width, height);
                    int frameHeight = landscape ? Math.min(width, height) : Math.max(width, height);
                    owner.rotationSession.acquireRequest(frameWidth, frameHeight, surfaceEpoch, landscape);
                }
            }
        }
    }
}
