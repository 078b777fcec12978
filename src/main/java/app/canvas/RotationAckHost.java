package app.canvas;

import com.obnevio.gaganote.MainActivity;

/**
 * The activity that native rotation acknowledgements (CanvasRotationAckBridge) are handed to.
 */
public final class RotationAckHost {
    public final MainActivity activity;

    public RotationAckHost(MainActivity activity) {
        this.activity = activity;
    }
}
