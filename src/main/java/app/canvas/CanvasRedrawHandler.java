/*
 * Handles a redraw request for a rotating canvas surface: given a surface epoch and a completion
 * runnable, it either runs the runnable at once or parks it in the shared rotation state until the
 * current rotation request finishes. All reads and writes of that state happen under the state's
 * own lock, and the activity's redraw report runs only after the lock is released.
 */
package app.canvas;

import com.obnevio.gaganote.MainActivity;

import app.log.AppLogger;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class CanvasRedrawHandler extends Lambda implements Function2 {
    public final MainActivity activity;

    public CanvasRedrawHandler(MainActivity mainActivity) {
        super(2);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the surface epoch and the second is the callback that ends
        // drawing; any other argument types fail the casts with ClassCastException.
        long longValue = ((Number) obj).longValue();
        Runnable runnable = (Runnable) obj2;
        MainActivity mainActivity = this.activity;
        // The timestamp is stamped before any branching, so it marks every request, including ones
        // that run immediately.
        mainActivity.rotationStartNanos = System.nanoTime();
        MethodChannel methodChannel = AppLogger.channel;
        Map singletonMap = Collections.singletonMap("surfaceEpoch", Long.valueOf(longValue));
        AppLogger.log("info", "canvasRotation: redraw requested", "CrashTrace", singletonMap);
        RedrawState redrawState = mainActivity.rotationSession;
        synchronized (redrawState) {
            // A newer redraw request releases the previous pending one.
            PendingRedraw pendingRedraw = redrawState.pendingRedraw;
            if (pendingRedraw != null) {
                // The slot is cleared before the older callback runs, so the slot is already empty
                // while that callback executes.
                redrawState.pendingRedraw = null;
                pendingRedraw.drawingFinished.run();
            }
            CanvasRotationSession canvasRotationSession = redrawState.currentRequest;
            // With no active request, or one for another surface (say the current epoch is 7 and
            // the request is for 8), nothing waits for geometry, so drawing ends right away, still
            // inside the lock.
            if (canvasRotationSession == null || canvasRotationSession.surfaceEpoch != longValue) {
                runnable.run();
            } else {
                PendingRedraw pendingRedraw2 = new PendingRedraw(canvasRotationSession.sessionId, longValue, canvasRotationSession.geometryEpoch, runnable);
                redrawState.pendingRedraw = pendingRedraw2;
                // A null geometry epoch leaves the redraw parked without an event; only a known
                // geometry lets the request be announced.
                if (canvasRotationSession.geometryEpoch != null) {
                    redrawState.eventSink.invoke(new SurfaceRedrawRequested(canvasRotationSession));
                    // An ack that arrived before this redraw was buffered in pendingMove; it is
                    // replayed now and kept as committedMove only when completeRedraw accepts it.
                    CanvasRotationRedrawAck canvasRotationRedrawAck = redrawState.pendingMove;
                    if (canvasRotationRedrawAck != null) {
                        redrawState.pendingMove = null;
                        if (redrawState.completeRedraw(canvasRotationRedrawAck.sessionId, canvasRotationRedrawAck.surfaceEpoch, canvasRotationRedrawAck.geometryEpoch, canvasRotationRedrawAck.committedFrameId)) {
                            redrawState.committedMove = canvasRotationRedrawAck;
                        }
                    }
                }
            }
        }
        mainActivity.reportRotationRedraw();
        return Unit.INSTANCE;
    }
}
