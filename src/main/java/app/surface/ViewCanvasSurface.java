/*
 * Adapts an EraserRingSurface to the CanvasSurface interface: availability follows the view's
 * canRender flag, invalidate and clear both schedule rendering on the view, and release passes
 * straight through to it.
 */
package app.surface;

import android.view.View;

import app.canvas.CanvasSurface;
import app.canvas.EraserRingSurface;

/** The eraser ring's own SurfaceView as a canvas surface. */
public final class ViewCanvasSurface implements CanvasSurface {
    public final EraserRingSurface view;

    public ViewCanvasSurface(EraserRingSurface view) {
        this.view = view;
    }

    @Override
    public String getName() {
        return "surfaceView";
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isAvailable() {
        return view.getCanRender();
    }

    @Override
    public void invalidate() {
        view.scheduleRenderTask();
    }

    /** Each frame starts cleared, so a redraw clears. */
    @Override
    public void clear() {
        view.requestFrame();
    }

    /**
     * Detach does nothing here; the view is freed only by release.
     */
    @Override
    public void detach() {
    }

    @Override
    public void release() {
        view.release();
    }
}
