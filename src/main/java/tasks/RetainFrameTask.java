package tasks;

import app.canvas.CanvasUnderlay;
import app.canvas.FrameReleaseTask;
import app.canvas.ManagedCanvas;
import app.canvas.RetainedFrame;
import app.log.AppLogger;

import java.util.Collections;

/**
 * Copies the canvas's presented buffer off the UI thread and hands the copy (or null) back to the
 * underlay on its main handler.
 */
public final class RetainFrameTask implements Runnable {
    public final CanvasUnderlay underlay;
    public final ManagedCanvas canvas;
    public final int rotation;

    public RetainFrameTask(CanvasUnderlay underlay, ManagedCanvas canvas, int rotation) {
        this.underlay = underlay;
        this.canvas = canvas;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        RetainedFrame frame = null;
        try {
            frame = canvas.acquireFrame(rotation);
        } catch (Throwable error) {
            AppLogger.warn("canvasUnderlay: frame retain failed", Collections.emptyMap(), error, "CrashTrace");
        }
        underlay.handler.post(new FrameReleaseTask(underlay, canvas, frame, rotation));
    }
}
