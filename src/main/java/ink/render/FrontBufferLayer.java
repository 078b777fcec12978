package ink.render;

import android.app.Activity;

/**
 * The activity hosting the GL front-buffered layer; frame-boundary callbacks of the compositor are
 * posted to its UI thread.
 */
public final class FrontBufferLayer {
    public final Activity activity;

    public FrontBufferLayer(Activity activity) {
        this.activity = activity;
    }
}
