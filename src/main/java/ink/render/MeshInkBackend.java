package ink.render;

import android.os.SystemClock;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;

import kotlin.jvm.functions.Function1;

import app.asr.AsrEventHandler;
import app.callback.ReleaseCallback;
import app.canvas.InkRenderer;
import app.canvas.MeshRetentionToken;
import app.coroutines.ThreadedLambda;
import app.log.AppLogger;
import app.surface.AtomicHolder;
import glrender.GestureCallback;
import window.DispatchFunction;

/**
 * StrokeBackend over an InkRenderer in mesh mode. It always reports not ready, with no route or
 * reason.
 */
public final class MeshInkBackend implements StrokeBackend {
    public final InkRenderer meshState;
    public final AtomicHolder actionDispatcher;

    public MeshInkBackend(InkRenderer meshState) {
        this.meshState = meshState;
        this.actionDispatcher = new AtomicHolder(14,
                new AsrEventHandler(1, meshState, InkRenderer.class, "postMeshActionToUi",
                        "postMeshActionToUi$app_gaganoteRelease(Lkotlin/jvm/functions/Function0;)V", 0, 0, 3));
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    /**
     * Busy while the renderer still holds any mesh.
     */
    @Override
    public final boolean isBusy() {
        boolean nonEmpty;
        InkRenderer renderer = this.meshState;
        synchronized (renderer.lock) {
            nonEmpty = !renderer.meshes.isEmpty();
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
    public final boolean drawStroke(long j, long j2, BackendKind kind, int i, float f, float f2, float f3) {
        boolean empty;
        InkRenderer renderer = this.meshState;
        renderer.flush();
        synchronized (renderer.lock) {
            renderer.pendingSegments.clear();
            renderer.strokeQueue.clear();
            renderer.allStrokes.clear();
            renderer.predictedSegment = null;
            renderer.sampleA = null;
            renderer.sampleB = null;
            renderer.epoch++;
            renderer.active = true;
            renderer.fresh = false;
            renderer.strokeId = -1;
            renderer.ready = false;
            renderer.anchor = null;
            renderer.lastPoint = null;
            renderer.lastWidth = 4.0f;
            renderer.currentWidth = 4.0f;
            renderer.acceptingPredictions = false;
            renderer.predictionAttempts = 0;
            renderer.acceptedCount = 0;
            renderer.rejectedCount = 0;
            renderer.meshReady = true;
            renderer.lastClearReason = "beginMesh";
            renderer.activeGeneration++;
            renderer.pendingMesh = null;
            renderer.meshComplete = false;
            renderer.predictionState.reset();
            renderer.scale = f;
            renderer.offsetX = f2;
            renderer.offsetY = f3;
            renderer.fillPaint.setColor(i);
            renderer.dirty = false;
            empty = renderer.meshes.isEmpty();
        }
        // The listener is cleared only when no meshes remain. The check runs under the lock and
        // the call runs outside it.
        if (empty) {
            GestureCallback g = renderer.listener;
            if (g != null) {
                g.clear();
            }
        }
        return true;
    }

    @Override
    public final boolean dispatchPaint(Frame frame, boolean z, Function1 function) {
        frame.getClass();
        InkRenderer renderer = this.meshState;
        CanvasSurfaceResult owned = frame.surface;
        boolean complete = frame.complete;
        long id = frame.id;
        CanvasSurfaceResult o = owned.copy();

        MeshRetentionToken token;
        synchronized (renderer.lock) {
            boolean b = renderer.active;
            // Outside mesh mode no token is created. lastEvent records why, and the result
            // callback reports it.
            if (!b || !renderer.meshReady) {
                renderer.lastEvent = "notMeshMode:active=" + b + ",meshMode=" + renderer.meshReady
                        + ",last=" + renderer.lastClearReason + ",seq=" + renderer.activeGeneration;
                token = null;
            } else {
                // meshComplete is only set here, never cleared; drawStroke resets it.
                renderer.pendingMesh = o;
                if (complete) {
                    renderer.meshComplete = true;
                }
                renderer.lastEvent = null;
                token = new MeshRetentionToken(renderer.meshRevision, o, renderer.scale,
                        renderer.offsetX, renderer.offsetY, id);
            }
        }

        GestureCallback g = renderer.listener;
        // The scheduled count rises only when a render is requested, so finishRender waits for
        // that frame.
        if (token != null && g != null) {
            ThrottledScheduler scheduler = renderer.frameScheduler;
            synchronized (scheduler) {
                scheduler.scheduledUs++;
            }
            g.requestRender();
        }

        AtomicHolder dispatcher = this.actionDispatcher;
        InkRenderer target = this.meshState;

        // The result is posted even without a token; the callback then reports the failure.
        RetainPresentationSource source = new RetainPresentationSource(token, this, z);
        MultiActionLambda onResult = new MultiActionLambda((ReleaseCallback) function, frame, token, this, 0);

        dispatcher.getClass();
        target.post(new ResultCallback(dispatcher, onResult, source, 0));
        return true;
    }

    @Override
    public final boolean tryRemove(Frame frame, ThreadedLambda onDone) {
        frame.getClass();
        CanvasSurfaceResult e = frame.surface;
        boolean complete = frame.complete;
        InkRenderer renderer = this.meshState;
        // Commits the mesh now, and runs onDone later through the renderer's post.
        renderer.commitMesh(e, complete);
        renderer.post(new DispatchFunction(9, this, onDone));
        return true;
    }

    @Override
    public final void cancelWithResult(String str, HideCompletionHandler completion) {
        // The same timestamp fills both time fields of the result.
        long j = SystemClock.elapsedRealtimeNanos();
        clearAll(str);
        completion.invoke(new NativeMeshFrame(j, j, true));
    }

    @Override
    public final boolean removeStroke(Frame frame) {
        frame.getClass();
        CanvasSurfaceResult e = frame.surface;
        boolean complete = frame.complete;
        this.meshState.commitMesh(e, complete);
        return true;
    }

    @Override
    public final void clearAll(String str) {
        MethodChannel channel = AppLogger.channel;
        AppLogger.info("nativeMeshInk: canvas overlay wipe",
                d9.v_2.m(new c9.e_2("site", "release"), new c9.e_2("wipeReason", str)), 4);
        this.meshState.wipe();
    }

    @Override
    public final void dispose() {
        MethodChannel channel = AppLogger.channel;
        AppLogger.info("nativeMeshInk: canvas overlay wipe",
                Collections.singletonMap("site", "clearAll"), 4);
        this.meshState.wipe();
    }

    @Override
    public final void finishRender(long j, Function1 function) {
        function.getClass();
        InkRenderer renderer = this.meshState;
        ResultAdapter adapter = new ResultAdapter(0, function);
        ThrottledScheduler scheduler = renderer.frameScheduler;
        scheduler.getClass();
        ReadyCallback ready;
        synchronized (scheduler) {
            long target = scheduler.scheduledUs;
            if (scheduler.completedUs >= target) {
                ready = new ReadyCallback(scheduler.drainUpTo(target), adapter);
            } else {
                scheduler.waiters.addLast(new FrameWaiter(target, true, false, adapter));
                ready = null;
            }
        }
        // The callback runs outside the scheduler lock.
        if (ready != null) {
            ((Function1) ready.callback).invoke(Long.valueOf(ready.drawUs));
        }
    }

    @Override
    public final void flushBackend() {
        this.meshState.flush();
    }
}
