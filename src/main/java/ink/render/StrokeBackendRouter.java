/*
 * Routes each stroke id to one of two backends, a primary and a fallback read from their providers
 * on every call, and records in routes which backend drew the stroke so that later paint, remove
 * and finish calls reach that same backend. drawStroke chooses the backend and, when the choice
 * changes outside a handoff, releases the outgoing backend and its routes. finishRender retires a
 * stroke and hands its completion to a RenderCounterTracker, which runs it at once when no renders
 * are counted. clearAll and dispose reset the maps, sets and routing fields before dispatching
 * pending marker runners and then clearing or disposing backends.
 */
package ink.render;

import android.os.SystemClock;

import io.flutter.plugin.common.MethodChannel;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import app.asr.DispatchLambda;
import app.asr.LazyValueSupplier;
import app.callbacks.ReleaseCallback;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.coroutines.ThreadedLambda;
import app.log.AppLogger;
import kotlin.Pair;
import window.DispatchFunction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StrokeBackendRouter implements StrokeBackend {

    /**
     * The backend chosen by the last drawStroke that found a non-null target. It is set even if
     * that draw then fails, and currentRoute reads it.
     */
    public StrokeBackend currentBackend;
    /**
     * True while the router has a backend attached: set and cleared where the router itself sets
     * and clears currentBackend; a backend that a GL failure or a retired stroke drops outside the
     * router leaves it as it is.
     */
    public boolean attached;
    /**
     * The stroke id of that same drawStroke call. Together with currentBackend, it identifies the
     * outgoing stroke to release on a backend switch.
     */
    public Long currentStrokeId;
    /**
     * Set whenever a stroke is routed to the fallback in CANVAS mode. drawStroke clears it only
     * once the primary holds no content, bridgedStrokes is empty and the fallback is absent or
     * idle.
     */
    public boolean handoffActive;
    /**
     * True when currentBackend is the fallback by identity. It is only logged when a backend
     * switch occurs.
     */
    public boolean outgoingIsCanvas;

    /**
     * Invoked anew on every use, and a null result means there is no primary.
     */
    public final kotlin.jvm.functions.Function0 primaryProvider;
    /**
     * Invoked anew on every use, and a null result means there is no fallback.
     */
    public final LazyValueSupplier fallbackProvider;
    /**
     * Holds "noRoute:" or "retain:noRoute:" plus the stroke id after a failed route lookup, and is
     * cleared by the next successful lookup. currentReason prefers it.
     */
    public String lastReason;
    /**
     * Counts the stroke ids newly added to bridgedStrokes, minus those that finishRender releases.
     * clearAll and dispose reset it to 0.
     */
    public long bridgedCount;
    /**
     * The backend of the last successful lookup in dispatchPaint or removeStroke. currentReason
     * falls back to its reason.
     */
    public StrokeBackend lastRoute;
    /**
     * Maps a stroke id to the backend that drew it. An entry is added only when that backend's
     * drawStroke returns true.
     */
    public final LinkedHashMap routes;
    /**
     * Maps a stroke id to the toolSlot of its last successful draw. After a backend switch, its
     * keys are trimmed to those still in routes.
     */
    public final LinkedHashMap renderCounts;
    /**
     * Maps a stroke id to a RenderCounterTracker that collects release work queued before the
     * stroke finishes. finishRender takes the tracker out and finishes it.
     */
    public final LinkedHashMap pendingBatches;
    /**
     * Holds the ids that finishRender has seen. No release work is queued for these ids
     * afterwards.
     */
    public final LinkedHashSet finishedIds;
    /**
     * Holds the ids drawn in CANVAS mode during a handoff that have not finished yet. Any entry
     * keeps the handoff active.
     */
    public final LinkedHashSet bridgedStrokes;
    /**
     * Maps a stroke id to its TimedOnceRunner. drawStroke, fallbackFatal, clearAll and dispose
     * each remove runners from it and dispatch them.
     */
    public final LinkedHashMap pendingMarkers;
    /** The strokes routed and not yet finished: routes, as MeshInkPreview reads it. */
    public final LinkedHashMap pendingStrokes;
    /** The backend whose retained content MeshInkPreview clears: the primary provider. */
    public final kotlin.jvm.functions.Function0 backendProvider;

    public StrokeBackendRouter(kotlin.jvm.functions.Function0 primaryProvider, LazyValueSupplier fallbackProvider) {
        this.primaryProvider = primaryProvider;
        this.fallbackProvider = fallbackProvider;
        this.routes = new LinkedHashMap();
        this.renderCounts = new LinkedHashMap();
        this.pendingBatches = new LinkedHashMap();
        this.finishedIds = new LinkedHashSet();
        this.bridgedStrokes = new LinkedHashSet();
        this.pendingMarkers = new LinkedHashMap();
        // Both names point to the same map object, so pendingStrokes always shows the current
        // routes.
        this.pendingStrokes = this.routes;
        this.backendProvider = primaryProvider;
    }

    @Override
    public final boolean holdsContent() {
        // Only the primary counts. With no primary, the router reports no content even when a
        // fallback exists.
        StrokeBackend strokeBackend = (StrokeBackend) this.primaryProvider.invoke();
        if (strokeBackend != null) {
            return strokeBackend.holdsContent();
        }
        return false;
    }

    @Override
    public final boolean dispatchPaint(NativeMeshFrame descriptor, boolean bridge, Function1 callback) {
        // getClass() throws a NullPointerException for a null descriptor before any state changes.
        descriptor.getClass();
        long strokeId = descriptor.strokeId;
        StrokeBackend strokeBackend = (StrokeBackend) this.routes.get(Long.valueOf(strokeId));
        // With no route, no backend is called. The reason is recorded and false is returned.
        if (strokeBackend == null) {
            this.lastReason = "retain:noRoute:" + strokeId;
            return false;
        }
        this.lastRoute = strokeBackend;
        this.lastReason = null;
        // The caller's callback reaches the backend wrapped in a ReleaseCallback, which also holds
        // this router and the descriptor.
        return strokeBackend.dispatchPaint(descriptor, bridge, new ReleaseCallback(this, descriptor, callback));
    }

    @Override
    public final void clearAll(String reason) {
        LinkedHashMap markers = this.pendingMarkers;
        // The runners are copied to a list before markers.clear() below, so they can still be
        // dispatched afterwards.
        Iterable runners = CollectionsKt.toList(markers.values());
        Collection markerBackends = new LinkedHashSet();
        for (TimedOnceRunner runner : (Iterable<TimedOnceRunner>) runners) {
            markerBackends.add(runner.sink);
        }
        Set set = new LinkedHashSet();
        set.addAll(this.routes.values());
        StrokeBackend primary = (StrokeBackend) this.primaryProvider.invoke();
        if (primary != null) {
            set.add(primary);
        }
        StrokeBackend fallback = (StrokeBackend) this.fallbackProvider.invoke();
        if (fallback != null) {
            set.add(fallback);
        }
        // The sinks of pending runners are left out of the direct clearAll calls, and their
        // runners are dispatched with the reason instead. For example, routes {1→P, 2→F}, primary
        // P, fallback F and one runner whose sink is F clear only P, and P is cleared once.
        set.removeAll(markerBackends);
        this.routes.clear();
        this.renderCounts.clear();
        this.pendingBatches.clear();
        this.finishedIds.clear();
        this.bridgedStrokes.clear();
        markers.clear();
        this.handoffActive = false;
        this.bridgedCount = 0L;
        this.currentBackend = null;
        this.attached = false;
        this.currentStrokeId = null;
        this.lastRoute = null;
        this.lastReason = null;
        // All state is reset before any runner or backend is called, so a callback that calls back
        // into the router finds it empty.
        Iterator it = runners.iterator();
        while (it.hasNext()) {
            ((TimedOnceRunner) it.next()).dispatch(reason);
        }
        Iterator it2 = set.iterator();
        while (it2.hasNext()) {
            ((StrokeBackend) it2.next()).clearAll(reason);
        }
    }

    @Override
    public final void flushBackend() {
        // Only the fallback is flushed, and the primary is left alone.
        StrokeBackend strokeBackend = (StrokeBackend) this.fallbackProvider.invoke();
        if (strokeBackend != null) {
            strokeBackend.flushBackend();
        }
    }

    @Override
    public final String currentReason() {
        String reason = this.lastReason;
        if (reason != null) {
            return reason;
        }
        StrokeBackend strokeBackend = this.lastRoute;
        if (strokeBackend != null) {
            return strokeBackend.currentReason();
        }
        return null;
    }

    @Override
    public final void cancelWithResult(String reason, HideCompletionHandler handler) {
        // One timestamp is read before clearing and passed twice to GlHideCompletion, and the
        // handler runs only after clearAll returns.
        long elapsedTime = SystemClock.elapsedRealtimeNanos();
        clearAll(reason);
        handler.invoke(new GlHideCompletion(elapsedTime, elapsedTime, true));
    }

    @Override
    public final boolean drawStroke(long nativeStrokeId, long toolSlot, RenderTarget surfaceMode, int samplingQuant, float rawX, float rawY, float pressure) {
        // Any pending marker for this stroke id is removed and dispatched with "backendSwitch"
        // before routing begins.
        TimedOnceRunner timedOnceRunner = (TimedOnceRunner) this.pendingMarkers.remove(Long.valueOf(nativeStrokeId));
        if (timedOnceRunner != null) {
            timedOnceRunner.dispatch("backendSwitch");
        }
        StrokeBackend primary = (StrokeBackend) this.primaryProvider.invoke();
        StrokeBackend fallback = (StrokeBackend) this.fallbackProvider.invoke();
        boolean primaryHoldsContent = primary != null && primary.holdsContent();
        // This needs no bridged strokes left, and the fallback must be either absent or not busy.
        boolean fallbackIdle = this.bridgedStrokes.isEmpty() && (fallback == null || !fallback.isBusy());
        // The handoff ends only once the primary holds no content and the fallback has drained. A
        // single still-bridged stroke keeps it active.
        if (this.handoffActive && !primaryHoldsContent && fallbackIdle) {
            this.handoffActive = false;
            MethodChannel channel = AppLogger.channel;
            AppLogger.info("nativeMeshInk: handoff bridge released", MapsKt.mapOf(new Pair[]{new Pair("strokeId", Long.valueOf(nativeStrokeId)), new Pair("bridgedStrokes", Long.valueOf(this.bridgedCount))}), 4);
        }
        // While the handoff is active or the primary holds content, drawing goes to the fallback in
        // CANVAS mode. Otherwise the primary is used only for GL_FRONT_BUFFER.
        boolean useCanvas = this.handoffActive || primaryHoldsContent;
        // Outside a handoff, a CANVAS request goes to the fallback with CANVAS passed through
        // unchanged, while a GL_FRONT_BUFFER request goes to the primary.
        StrokeBackend target = primary;
        if (useCanvas) {
            target = fallback;
        } else if (surfaceMode != RenderTarget.GL_FRONT_BUFFER) {
            target = fallback;
        }
        if (useCanvas) {
            this.handoffActive = true;
            // bridgedCount grows only for ids not already bridged, so drawing the same id again
            // does not count it twice.
            if (this.bridgedStrokes.add(Long.valueOf(nativeStrokeId))) {
                this.bridgedCount += 1;
            }
        }
        // The handoff state is recorded before this check, so it stays set even when there is no
        // backend to draw on.
        if (target == null) {
            return false;
        }
        StrokeBackend outgoing = this.currentBackend;
        Long outgoingStrokeId = this.currentStrokeId;
        // Release happens only outside CANVAS routing and when the target differs from the last
        // backend. The outgoing stroke's release is queued on its tracker unless the stroke has
        // already finished.
        if (!useCanvas && outgoing != null && outgoing != target && outgoingStrokeId != null) {
            if (!this.finishedIds.contains(outgoingStrokeId)) {
                Object pendingBatch = this.pendingBatches.get(outgoingStrokeId);
                if (pendingBatch == null) {
                    pendingBatch = new RenderCounterTracker();
                    this.pendingBatches.put(outgoingStrokeId, pendingBatch);
                }
                ((RenderCounterTracker) pendingBatch).newSource(false).launchOnce(new ThreadedLambda(3, outgoing, outgoingStrokeId));
            }
            MethodChannel channel = AppLogger.channel;
            AppLogger.info("nativeMeshInk: backend switch release", MapsKt.mapOf(new Pair[]{new Pair("outgoingStrokeId", outgoingStrokeId), new Pair("outgoingIsCanvas", Boolean.valueOf(this.outgoingIsCanvas))}), 4);
            outgoing.clearAll("backendSwitch");
            // This removes the routes entries that match the DispatchLambda built with outgoing,
            // and renderCounts then keeps only the ids still routed.
            CollectionsKt.removeAll(this.routes.entrySet(), new DispatchLambda(8, outgoing));
            this.renderCounts.keySet().retainAll(this.routes.keySet());
        }
        this.currentBackend = target;
        this.attached = true;
        this.outgoingIsCanvas = target == fallback;
        this.currentStrokeId = Long.valueOf(nativeStrokeId);
        RenderTarget renderTarget = useCanvas ? RenderTarget.CANVAS : surfaceMode;
        AbstractMap map = this.routes;
        // routes and renderCounts change only when the draw succeeds. A failed draw leaves no
        // route, so a later dispatchPaint reports "retain:noRoute".
        boolean drawn = target.drawStroke(nativeStrokeId, toolSlot, renderTarget, samplingQuant, rawX, rawY, pressure);
        if (drawn) {
            this.renderCounts.put(Long.valueOf(nativeStrokeId), Long.valueOf(toolSlot));
            StrokeBackend previous = (StrokeBackend) map.put(Long.valueOf(nativeStrokeId), target);
            // If stroke 7 was drawn on P and is now drawn on F, routes[7] becomes F and P's
            // release is queued on stroke 7's tracker. Drawing again on the same backend queues
            // nothing.
            if (previous != null) {
                if (previous == target) {
                    previous = null;
                }
                if (previous != null && !this.finishedIds.contains(Long.valueOf(nativeStrokeId))) {
                    Object previousBatch = this.pendingBatches.get(Long.valueOf(nativeStrokeId));
                    if (previousBatch == null) {
                        previousBatch = new RenderCounterTracker();
                        this.pendingBatches.put(Long.valueOf(nativeStrokeId), previousBatch);
                    }
                    ((RenderCounterTracker) previousBatch).newSource(false).launchOnce(new ForwardingCallback(previous, nativeStrokeId, 0));
                }
            }
        }
        return drawn;
    }

    @Override
    public final boolean tryRemove(NativeMeshFrame descriptor, ThreadedLambda callback) {
        descriptor.getClass();
        // The callback receives TRUE only when removal succeeds. On failure it is not called, and
        // the reason stays available from currentReason.
        boolean removed = removeStroke(descriptor);
        if (removed) {
            callback.invoke(Boolean.TRUE);
        }
        return removed;
    }

    @Override
    public final void dispose() {
        // The providers are read before any reset, and the runners are dispatched with
        // "flutterCancel" after the reset.
        StrokeBackend primary = (StrokeBackend) this.primaryProvider.invoke();
        StrokeBackend fallback = (StrokeBackend) this.fallbackProvider.invoke();
        LinkedHashMap markers = this.pendingMarkers;
        Iterable runners = CollectionsKt.toList(markers.values());
        Collection markerBackends = new LinkedHashSet();
        for (TimedOnceRunner runner : (Iterable<TimedOnceRunner>) runners) {
            markerBackends.add(runner.sink);
        }
        this.routes.clear();
        this.renderCounts.clear();
        this.pendingBatches.clear();
        this.finishedIds.clear();
        this.bridgedStrokes.clear();
        markers.clear();
        this.handoffActive = false;
        this.bridgedCount = 0L;
        this.currentBackend = null;
        this.attached = false;
        this.currentStrokeId = null;
        this.lastRoute = null;
        this.lastReason = null;
        Iterator it = runners.iterator();
        while (it.hasNext()) {
            ((TimedOnceRunner) it.next()).dispatch("flutterCancel");
        }
        // The primary is disposed only when it is not the sink of a pending runner, while the
        // fallback is disposed whenever it exists.
        if (!CollectionsKt.contains(markerBackends, primary) && primary != null) {
            primary.dispose();
        }
        if (fallback != null) {
            fallback.dispose();
        }
    }

    @Override
    public final void finishRender(long strokeId, Function1 callback) {
        // The callback is null-checked before any state changes.
        callback.getClass();
        // Marking the id finished first stops drawStroke from queueing further release work for
        // it.
        this.finishedIds.add(Long.valueOf(strokeId));
        RenderCounterTracker renderCounterTracker = (RenderCounterTracker) this.pendingBatches.remove(Long.valueOf(strokeId));
        if (renderCounterTracker == null) {
            renderCounterTracker = new RenderCounterTracker();
        }
        // The removed backend can be null for an id that was never routed, and it is still handed
        // to the final release.
        StrokeBackend strokeBackend = (StrokeBackend) this.routes.remove(Long.valueOf(strokeId));
        this.renderCounts.remove(Long.valueOf(strokeId));
        // released is 1 when the stroke was bridged and 0 otherwise. It lowers bridgedCount and is
        // passed to the completion.
        long released = this.bridgedStrokes.remove(Long.valueOf(strokeId)) ? 1L : 0L;
        if (released != 0) {
            this.bridgedCount -= released;
        }
        renderCounterTracker.newSource(true).launchOnce(new ForwardingCallback(strokeBackend, strokeId, 1));
        ForwardingCallback completion = new ForwardingCallback(callback, released, 2);
        DispatchFunction ready;
        // The tracker is finished under its own monitor, and finishing a tracker a second time
        // throws IllegalStateException.
        synchronized (renderCounterTracker) {
            if (renderCounterTracker.finished) {
                throw new IllegalStateException("render-counter batch already finished");
            }
            renderCounterTracker.finished = true;
            renderCounterTracker.finishCallback = completion;
            int pending = renderCounterTracker.renderCount;
            // When renderCount is above zero, the completion stays stored as finishCallback for
            // the tracker to run later.
            ready = null;
            // Nothing outstanding: run the completion right away.
            if (pending == 0) {
                renderCounterTracker.finishCallback = null;
                FrameTimings owner = renderCounterTracker.counters;
                ready = new DispatchFunction(8, completion, owner);
            }
        }
        // ready runs after the lock is released, so the completion never runs while the tracker's
        // monitor is held.
        if (ready != null) {
            ready.invoke();
        }
    }

    @Override
    public final boolean removeStroke(NativeMeshFrame descriptor) {
        descriptor.getClass();
        long strokeId = descriptor.strokeId;
        StrokeBackend strokeBackend = (StrokeBackend) this.routes.get(Long.valueOf(strokeId));
        // With no route, "noRoute:" plus the id is recorded and no backend is asked.
        if (strokeBackend == null) {
            this.lastReason = "noRoute:" + strokeId;
            return false;
        }
        this.lastRoute = strokeBackend;
        this.lastReason = null;
        return strokeBackend.tryRemove(descriptor, new ThreadedLambda(4, this, descriptor));
    }

    @Override
    public final String currentRoute() {
        StrokeBackend strokeBackend = this.currentBackend;
        // Returns null whenever no backend is attached, for example after clearAll or dispose.
        if (strokeBackend != null) {
            return strokeBackend.currentRoute();
        }
        return null;
    }

    @Override
    public final boolean isBusy() {
        // Only the fallback's state counts, so a busy primary alone does not make the router busy.
        StrokeBackend strokeBackend = (StrokeBackend) this.fallbackProvider.invoke();
        return strokeBackend != null && strokeBackend.isBusy();
    }

    /**
     * The marker for the frame's stroke is removed and dispatched only when its deadlineNanos
     * equals the frame's generation. A marker at 42 with a frame at 42 is dispatched with
     * "compositorFatalFallback", while a frame at 41 leaves the marker in place.
     */
    public static final void fallbackFatal(StrokeBackendRouter strokeBackendRouter, NativeMeshFrame nativeMeshFrame) {
        TimedOnceRunner timedOnceRunner = (TimedOnceRunner) strokeBackendRouter.pendingMarkers.get(Long.valueOf(nativeMeshFrame.strokeId));
        if (timedOnceRunner != null && timedOnceRunner.deadlineNanos == nativeMeshFrame.generation) {
            strokeBackendRouter.pendingMarkers.remove(Long.valueOf(nativeMeshFrame.strokeId));
            timedOnceRunner.dispatch("compositorFatalFallback");
        }
    }
}
