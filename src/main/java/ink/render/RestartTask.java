package ink.render;

import android.view.Choreographer;

import app.canvas.EraserRingSurface;

/**
 * Frame callback of the eraser ring surface (kind 2): at the next frame it lets the next render
 * request through and draws the ring with the surface's draw callback.
 */
public final class RestartTask implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public RestartTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        EraserRingSurface surface = (EraserRingSurface) target;
        surface.renderPending.set(false);
        surface.drawFrame(surface.drawCallback);
    }
}
