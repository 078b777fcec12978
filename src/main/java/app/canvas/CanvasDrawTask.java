package app.canvas;

import android.graphics.PorterDuff;
import android.graphics.RecordingCanvas;

import app.surface.Completion;
import app.surface.Transaction;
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
     * The no-arg form holds a flag that starts false, so isOpen reports true until something sets
     * the flag.
     */
    public CanvasDrawTask() {
        this.kind = 2;
        this.target = new AtomicBoolean(false);
    }

    private void skipTransaction(Transaction transaction, Completion completion) {}

    @Override
    public void drawFrontBufferedLayer(RecordingCanvas canvas) {
        // Kind 1 draws the overlay with the front-buffer flag true. Any other kind treats target
        // as an InkRenderer.
        switch (this.kind) {
            case 1:
                CanvasOverlayRenderer.drawLayer((CanvasOverlayRenderer) this.target, canvas, true);
                return;
            default:
                {
                    InkRenderer renderer = (InkRenderer) this.target;
                    ThrottledScheduler scheduler = renderer.frameScheduler;
                    long frameStart;
                    // Reads the frame start under the scheduler's monitor before rendering, so the
                    // value matches the render that follows.
                    synchronized (scheduler) {
                        frameStart = scheduler.frameStartUs;
                    }
                    // The finally block records the frame and drains pending time even when render
                    // throws.
                    try {
                        renderer.render(canvas);
                    } finally {
                        ThrottledScheduler finishedScheduler = renderer.frameScheduler;
                        PredictionTracker tracker = renderer.predictionTracker;
                        long pending;
                        // Take the accumulated time and reset it for the next frame.
                        synchronized (tracker) {
                            pending = tracker.pendingTime;
                            tracker.pendingTime = 0L;
                        }
                        // Example: if the tracker held 1200, this frame is recorded with 1200 and
                        // the next frame starts from 0.
                        finishedScheduler.recordFrame(frameStart, pending);
                    }
                    return;
                }
        }
    }

    @Override
    public void drawMultiBufferedLayer(RecordingCanvas canvas) {
        switch (this.kind) {
            case 1:
                // Clears first so the multi-buffered layer keeps nothing from the previous frame.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                CanvasOverlayRenderer.drawLayer((CanvasOverlayRenderer) this.target, canvas, false);
                return;
            default:
                // Other kinds only clear the multi-buffered layer.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                return;
        }
    }

    @Override
    public void applyTransaction(Transaction transaction, Completion completion) {
        switch (this.kind) {
            case 1:
                // Kind 1 returns without touching completion.
                return;
            default:
                {
                    ThrottledScheduler scheduler = ((InkRenderer) this.target).frameScheduler;
                    DispatchAction action = new DispatchAction(0, completion);
                    long completed;
                    synchronized (scheduler) {
                        // Reads completedUs under the scheduler's monitor, then hands it to the
                        // deferred task.
                        completed = scheduler.completedUs;
                    }
                    action.invoke(new DeferredTask(scheduler, completed, 1));
                    return;
                }
        }
    }

    /**
     * target must be a MainActivity. Drops the pending entry, schedules UI-thread work, and then
     * notifies Dart. The notification is skipped when no channel is attached.
     */
    public void closeStroke(long nativeStrokeId, String reason) {
        MainActivity activity = (MainActivity) this.target;
        activity.pendingSurfaces.remove(Long.valueOf(nativeStrokeId));
        activity.runOnUiThread(new MainThreadAction(activity, nativeStrokeId, null, 3));
        MethodChannel channel = activity.methodChannel;
        if (channel != null) {
            // The stroke id is sent boxed as a Long under the key androidStrokeId.
            channel.invokeMethod("nativeStrokeClosed", MapsKt.mapOf(new Pair("androidStrokeId", Long.valueOf(nativeStrokeId)), new Pair("reason", reason)), null);
        }
    }

    /**
     * target must be an AtomicBoolean. The task counts as open while the flag is false.
     */
    public boolean isOpen() {
        return !((AtomicBoolean) this.target).get();
    }

    /**
     * target must be a MainActivity. The report is dropped silently when no channel is attached.
     */
    public void reportInputFailed(long nativeStrokeId, String reason, boolean hadSuccessfulReceipt) {
        MethodChannel channel = ((MainActivity) this.target).methodChannel;
        if (channel != null) {
            channel.invokeMethod("nativeStrokeInputFailed", MapsKt.mapOf(new Pair("androidStrokeId", Long.valueOf(nativeStrokeId)), new Pair("hadSuccessfulReceipt", Boolean.valueOf(hadSuccessfulReceipt)), new Pair("reason", reason)), null);
        }
    }

    /**
     * target must have the type that kind expects, or the casts in the callbacks throw.
     */
    public CanvasDrawTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
