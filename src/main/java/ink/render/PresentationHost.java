package ink.render;

import com.obnevio.gaganote.MainActivity;

/**
 * The activity that CanvasPresentationBridge hands native rotation and presentation callbacks to.
 */
public final class PresentationHost {
    public final MainActivity activity;

    public PresentationHost(MainActivity activity) {
        this.activity = activity;
    }
}
