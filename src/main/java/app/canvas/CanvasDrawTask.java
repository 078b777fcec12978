/*
 * One class serves several roles: as the front-buffered layer drawer it draws through an overlay
 * renderer or an ink renderer, closeStroke and reportInputFailed send native stroke events over
 * the activity's method channel, and isOpen reads a flag. kind picks each branch and target is
 * cast to the type that branch expects, so a call on a task whose target has another type throws
 * ClassCastException. On the ink path the frame start is read from the scheduler before drawing
 * and reported back with the tracker's accumulated time once drawing ends.
 */
package app.canvas;

import android.graphics.PorterDuff;
import android.graphics.RecordingCanvas;

import androidx.graphics.surface.SurfaceControlCompat;

import app.ui.MainThreadAction;

import com.obnevio.gaganote.MainActivity;

import glrender.FrontBufferedLayerDrawer;
import ink.render.DeferredTask;
import ink.render.PredictionTracker;
import ink.render.ThrottledScheduler;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CanvasDrawTask implements FrontBufferedLayerDrawer {
    // Selects the behaviour of each callback; the type of target depends on it.
    public final int kind;
    public final Object target;

    /**
     * Flag mode sets kind 2 with a false AtomicBoolean, so isOpen returns true until the flag is
     * set.
     */
    public CanvasDrawTask() {
        this.kind = 2;
        this.target = new AtomicBoolean(false);
    }

    private void skipTransaction(SurfaceControlCompat control, SurfaceControlCompat.Transaction transaction) {}

    @Override
    public void drawFrontBuffered(RecordingCanvas canvas) {
        // Kind 1 draws the overlay with true for the front buffer; every other kind, including 2,
        // treats target as an InkRenderer.
        switch (this.kind) {
            case 1:
                ((CanvasOverlayRenderer) this.target).drawLayer(canvas, true);
                return;
            default:
                {
                    InkRenderer renderer = (InkRenderer) this.target;
                    ThrottledScheduler scheduler = renderer.getFrameScheduler();
                    long frameStart;
                    synchronized (scheduler) {
                        // The start stamp is read under the scheduler's monitor before draw, so it
                        // pairs with the frame about to be drawn.
                        frameStart = scheduler.scheduledUs;
                    }
                    try {
                        renderer.draw(canvas);
                    } finally {
                        ThrottledScheduler finishedScheduler = renderer.getFrameScheduler();
                        PredictionTracker tracker = renderer.getDispatcher();
                        long pending;
                        // Take the accumulated time and reset it for the next frame.
                        synchronized (tracker) {
                            pending = tracker.totalMicros;
                            tracker.totalMicros = 0L;
                        }
                        // The finally block makes this run even when draw throws. Example:
                        // scheduledUs 1000 and a tracker total of 250 give onFrameCompleted(1000,
                        // 250), and the tracker restarts from 0.
                        finishedScheduler.onFrameCompleted(frameStart, pending);
                    }
                    return;
                }
        }
    }

    @Override
    public void drawMultiBuffered(RecordingCanvas canvas) {
        switch (this.kind) {
            case 1:
                // Color 0 with CLEAR wipes every pixel to transparent before the overlay draws
                // with false; the other kinds stop after the wipe and draw nothing here.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                ((CanvasOverlayRenderer) this.target).drawLayer(canvas, false);
                return;
            default:
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                return;
        }
    }

    @Override
    public void applyTransaction(SurfaceControlCompat control, SurfaceControlCompat.Transaction transaction) {
        switch (this.kind) {
            case 1:
                // Kind 1 returns without touching the transaction.
                return;
            default:
                {
                    ThrottledScheduler scheduler = ((InkRenderer) this.target).getFrameScheduler();
                    DispatchAction action = new DispatchAction(0, transaction);
                    long completed;
                    synchronized (scheduler) {
                        // completedUs is read under the scheduler's monitor, then passed with the
                        // scheduler and 1 into the DeferredTask that the transaction-bound action
                        // is invoked with.
                        completed = scheduler.completedUs;
                    }
                    action.invoke(new DeferredTask(scheduler, completed, 1));
                    return;
                }
        }
    }

    public void closeStroke(long nativeStrokeId, String reason) {
        MainActivity activity = (MainActivity) this.target;
        // The id is removed from pendingSurfaces and the UI-thread action is posted before the
        // channel check, so both happen even when no channel is attached.
        activity.pendingSurfaces.remove(Long.valueOf(nativeStrokeId));
        activity.runOnUiThread(new MainThreadAction(activity, nativeStrokeId, null, 3));
        MethodChannel channel = activity.methodChannel;
        if (channel != null) {
            // The null third argument means no reply from the other side is handled.
            channel.invokeMethod("nativeStrokeClosed", MapsKt.mapOf(new Pair("androidStrokeId", Long.valueOf(nativeStrokeId)), new Pair("reason", reason)), null);
        }
    }

    public boolean isOpen() {
        return !((AtomicBoolean) this.target).get();
    }

    /** isOpen under the name the paywall tasks use. */
    public boolean isActive() {
        return isOpen();
    }

    /** isOpen under the name the paywall tasks use. */
    public boolean isCurrent() {
        return isOpen();
    }

    public void reportInputFailed(long nativeStrokeId, String reason, boolean hadSuccessfulReceipt) {
        MethodChannel channel = ((MainActivity) this.target).methodChannel;
        if (channel != null) {
            channel.invokeMethod("nativeStrokeInputFailed", MapsKt.mapOf(new Pair("androidStrokeId", Long.valueOf(nativeStrokeId)), new Pair("hadSuccessfulReceipt", Boolean.valueOf(hadSuccessfulReceipt)), new Pair("reason", reason)), null);
        }
    }

    public CanvasDrawTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
