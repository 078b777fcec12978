package glrender;

import android.view.SurfaceView;

/**
 * Identity of the surface a SurfaceView currently holds: it changes whenever the view's surface is
 * recreated, so a renderer can tell a new surface from a resize of the old one.
 */
final class SurfaceViews {
    private SurfaceViews() {
    }

    static int surfaceId(SurfaceView surfaceView) {
        return System.identityHashCode(surfaceView.getSurfaceControl());
    }
}
