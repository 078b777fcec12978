package app.canvas;

import android.view.ViewGroup;

import com.obnevio.gaganote.MainActivity;

import glrender.GestureCallback;

/**
 * The eraser's footprint over the canvas: a ring at (x, y) with the given radius, drawn on a
 * surface above Flutter. EraserCursorTask attaches and detaches that surface on the UI thread.
 */
public final class EraserCursor {
    public final MainActivity activity;
    public boolean attached;
    public CanvasSurface surface;
    public volatile float x;
    public volatile float y;
    public volatile float radius;

    public EraserCursor(MainActivity activity) {
        this.activity = activity;
    }

    /** The front-buffered surface: the ring's SurfaceView inside a transparent container. */
    public CanvasSurface createSurface() {
        GestureCallback container = new GestureCallback(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        EraserRingSurface ring = new EraserRingSurface(activity);
        ring.setDrawCallback(new EraserCursorCallback(1, this));
        container.addView(ring, new ViewGroup.LayoutParams(-1, -1));
        container.renderCallback = ring::scheduleRenderTask;
        return new SurfaceViewPreview(container);
    }
}
