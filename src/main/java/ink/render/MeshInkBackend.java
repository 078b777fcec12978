/*
 * Drives mesh-based stroke rendering on an InkRenderer. drawStroke resets the renderer's
 * per-stroke state, and dispatchPaint hands each culled mesh frame to the renderer and later
 * reports whether it was retained. tryRemove and removeStroke post meshes directly. Renderer
 * fields are read and written under renderer.getLock(), while listener calls and result callbacks
 * run outside it. The frame scheduler links dispatchPaint and finishRender: each accepted frame
 * with a listener raises scheduledUs, and finishRender completes only once completedUs has caught
 * up to that value.
 */
package ink.render;

import android.os.SystemClock;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;

import kotlin.jvm.functions.Function1;

import app.asr.AsrEventHandler;
import app.canvas.InkRenderer;
import app.canvas.MeshRetentionToken;
import app.coroutines.ThreadedLambda;
import app.log.AppLogger;
import app.surface.AtomicHolder;
import glrender.GestureCallback;
import window.DispatchFunction;

/**
 * StrokeBackend over an InkRenderer in mesh mode. It always reports no content, with no route or
 * reason.
 */
public final class MeshInkBackend implements StrokeBackend {
    public final InkRenderer meshState;
    /**
     * Built around a handler bound to postMeshActionToUi; dispatchPaint passes it into
     * ResultCallback so paint results are routed through it.
     */
    public final AtomicHolder actionDispatcher;

    public MeshInkBackend(InkRenderer meshState) {
        this.meshState = meshState;
        this.actionDispatcher = new AtomicHolder(14,
                new AsrEventHandler(1, meshState, InkRenderer.class, "postMeshActionToUi",
                        "postMeshActionToUi$app_gaganoteRelease(Lkotlin/jvm/functions/Function0;)V", 0, 0, 3));
    }

    @Override
    public final boolean holdsContent() {
        return false;
    }

    @Override
    public final boolean isBusy() {
        // Busy while the renderer still holds any mesh, read under the renderer lock.
        boolean nonEmpty;
        InkRenderer renderer = this.meshState;
        synchronized (renderer.getLock()) {
            nonEmpty = !renderer.getMeshes().isEmpty();
        }
        return nonEmpty;
    }

    @Override
    public final String currentRoute() {
        return null;
    }

    @Override
    public final String currentReason() {
        return null;
    }

    @Override
    public final boolean drawStroke(long j, long j2, RenderTarget kind, int i, float f, float f2, float f3) {
        boolean empty;
        InkRenderer renderer = this.meshState;
        renderer.invalidateOnUi();
        // One locked block resets every per-stroke field, so other threads never see a half-reset
        // renderer. The epoch and activeGeneration each advance by one and both widths return to
        // 4.0. meshReady is set so dispatchPaint will accept frames, and scale, offsets and fill
        // colour come from f, f2, f3 and i.
        synchronized (renderer.getLock()) {
            renderer.getPendingSegments().clear();
            renderer.getStrokeQueue().clear();
            renderer.getAllStrokes().clear();
            renderer.setPredictedSegment(null);
            renderer.setSampleA(null);
            renderer.setSampleB(null);
            renderer.setEpoch(renderer.getEpoch() + 1);
            renderer.setActive(true);
            renderer.setFresh(false);
            renderer.setStrokeId(-1);
            renderer.setReady(false);
            renderer.setAnchor(null);
            renderer.setLastPoint(null);
            renderer.setLastWidth(4.0f);
            renderer.setCurrentWidth(4.0f);
            renderer.setAcceptingPredictions(false);
            renderer.setPredictionAttempts(0);
            renderer.setAcceptedCount(0);
            renderer.setRejectedCount(0);
            renderer.setMeshReady(true);
            renderer.setLastClearReason("beginMesh");
            renderer.setActiveGeneration(renderer.getActiveGeneration() + 1);
            renderer.setPendingMesh(null);
            renderer.setMeshComplete(false);
            renderer.getPredictionState().reset();
            renderer.setScale(f);
            renderer.setOffsetX(f2);
            renderer.setOffsetY(f3);
            renderer.getFillPaint().setColor(i);
            renderer.setDirty(false);
            // Emptiness is sampled inside the lock, but the listener is invalidated outside it,
            // and only when no mesh remains.
            empty = renderer.getMeshes().isEmpty();
        }
        if (empty) {
            GestureCallback g = renderer.listener;
            if (g != null) {
                g.invalidate();
            }
        }
        return true;
    }

    @Override
    public final boolean dispatchPaint(NativeMeshFrame frame, boolean z, Function1 function) {
        frame.getClass();
        InkRenderer renderer = this.meshState;
        TriangleMesh owned = frame.mesh;
        boolean complete = frame.isFinal;
        long id = frame.strokeId;
        TriangleMesh o = owned.cullOutsideTriangles();

        MeshRetentionToken token;
        synchronized (renderer.getLock()) {
            boolean b = renderer.getActive();
            // A frame that arrives while the renderer is inactive or not in mesh mode is dropped.
            // The state is written to lastEvent and no token is made, which later makes
            // MultiActionLambda report tokenMissing.
            if (!b || !renderer.getMeshReady()) {
                renderer.setLastEvent("notMeshMode:active=" + b + ",meshMode=" + renderer.getMeshReady()
                        + ",last=" + renderer.getLastClearReason() + ",seq=" + renderer.getActiveGeneration());
                token = null;
            } else {
                renderer.setPendingMesh(o);
                if (complete) {
                    renderer.setMeshComplete(true);
                }
                renderer.setLastEvent(null);
                // The token snapshots meshRevision, the culled mesh, scale, offsets and stroke id
                // at the moment the frame is accepted.
                token = new MeshRetentionToken(renderer.getMeshRevision(), o, renderer.getScale(),
                        renderer.getOffsetX(), renderer.getOffsetY(), id);
            }
        }

        GestureCallback g = renderer.listener;
        // scheduledUs is bumped under the scheduler monitor before scheduleFlush, so a later
        // finishRender also waits for this frame; without a listener the count is not raised.
        if (token != null && g != null) {
            ThrottledScheduler scheduler = renderer.getFrameScheduler();
            synchronized (scheduler) {
                scheduler.scheduledUs++;
            }
            g.scheduleFlush();
        }

        AtomicHolder dispatcher = this.actionDispatcher;
        InkRenderer target = this.meshState;

        // Both the presentation source and the kind 0 result lambda capture the token, possibly
        // null; the lambda turns the boolean outcome into a RetainPresentation for function.
        RetainPresentationSource source = new RetainPresentationSource(token, this, z);
        MultiActionLambda onResult = new MultiActionLambda(function, frame, token, this, 0);

        dispatcher.getClass();
        // The combined callback runs on the renderer's next draw frame, not here; dispatchPaint
        // returns true whether or not the frame was accepted.
        target.postOnDrawFrame(new ResultCallback(dispatcher, onResult, source, 0));
        return true;
    }

    @Override
    public final boolean tryRemove(NativeMeshFrame frame, ThreadedLambda onDone) {
        frame.getClass();
        TriangleMesh e = frame.mesh;
        boolean complete = frame.isFinal;
        InkRenderer renderer = this.meshState;
        // The mesh is posted first, then onDone is queued for the next draw frame through
        // DispatchFunction kind 9.
        renderer.postMesh(e, complete);
        renderer.postOnDrawFrame(new DispatchFunction(9, this, onDone));
        return true;
    }

    @Override
    public final void cancelWithResult(String str, HideCompletionHandler completion) {
        // One timestamp fills both time fields of the completion, which is reported as true after
        // clearAll finishes.
        long j = SystemClock.elapsedRealtimeNanos();
        clearAll(str);
        completion.invoke(new GlHideCompletion(j, j, true));
    }

    @Override
    public final boolean removeStroke(NativeMeshFrame frame) {
        frame.getClass();
        TriangleMesh e = frame.mesh;
        boolean complete = frame.isFinal;
        this.meshState.postMesh(e, complete);
        return true;
    }

    @Override
    public final void clearAll(String str) {
        MethodChannel channel = AppLogger.channel;
        // Logged with site release and the caller's reason; dispose logs site clearAll with no
        // reason, though both clear the renderer the same way.
        AppLogger.info("nativeMeshInk: canvas overlay wipe",
                kotlin.collections.MapsKt.mapOf(new kotlin.Pair("site", "release"), new kotlin.Pair("wipeReason", str)), 4);
        this.meshState.clearAll();
    }

    @Override
    public final void dispose() {
        MethodChannel channel = AppLogger.channel;
        AppLogger.info("nativeMeshInk: canvas overlay wipe",
                Collections.singletonMap("site", "clearAll"), 4);
        this.meshState.clearAll();
    }

    @Override
    public final void finishRender(long j, Function1 function) {
        function.getClass();
        InkRenderer renderer = this.meshState;
        ResultAdapter adapter = new ResultAdapter(0, function);
        ThrottledScheduler scheduler = renderer.getFrameScheduler();
        scheduler.getClass();
        ReadyCompletion ready;
        // target is the number of frames scheduled so far. If completedUs already reaches it,
        // drainUpTo removes and totals the weights up to target at once; for example, scheduledUs
        // 5 with completedUs 7 completes immediately. Otherwise a waiter is queued, and
        // onFrameCompleted releases it once completedUs reaches target.
        synchronized (scheduler) {
            long target = scheduler.scheduledUs;
            if (scheduler.completedUs >= target) {
                ready = new ReadyCompletion(scheduler.drainUpTo(target), adapter);
            } else {
                scheduler.waiters.addLast(new PendingCompletion(target, true, false, adapter));
                ready = null;
            }
        }
        // The ready callback is invoked after the scheduler monitor is released.
        if (ready != null) {
            ((Function1) ready.callback).invoke(Long.valueOf(ready.drawUs));
        }
    }

    @Override
    public final void flushBackend() {
        this.meshState.invalidateOnUi();
    }
}
