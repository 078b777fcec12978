/*
 * Runnable whose kind picks an action on the owning EraserRingSurface: kind 0 posts restartTask
 * for the next Choreographer frame unless the surface is released or not ready, kind 1 draws a
 * frame with drawCallback, and any other kind removes the pending restartTask callback.
 */
package app.canvas;

import android.view.Choreographer;

public final class FrameCallbackRunner implements Runnable {
    public final int kind;
    public final EraserRingSurface owner;

    public FrameCallbackRunner(EraserRingSurface eraserRingSurface, int kind) {
        this.kind = kind;
        this.owner = eraserRingSurface;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        EraserRingSurface eraserRingSurface = this.owner;
        switch (kind) {
            case 0:
                if (eraserRingSurface.released || !eraserRingSurface.surfaceReady) {
                    // When the surface cannot draw, the pending flag is dropped instead of staying
                    // set with no frame queued.
                    eraserRingSurface.renderPending.set(false);
                    return;
                } else {
                    // Choreographer.getInstance is per looper thread, so this must run on a thread
                    // that has a Looper.
                    Choreographer.getInstance().postFrameCallback(eraserRingSurface.restartTask);
                    return;
                }
            case 1:
                eraserRingSurface.drawFrame(eraserRingSurface.drawCallback);
                return;
            default:
                Choreographer.getInstance().removeFrameCallback(eraserRingSurface.restartTask);
                return;
        }
    }
}
