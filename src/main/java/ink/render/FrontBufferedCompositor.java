/*
 * Runs a low-latency ink overlay on a GL front-buffered renderer. drawStroke opens a live stroke
 * identity, and removeStroke captures each in-progress mesh into the live PaintSchedule and
 * schedules it through canSchedule's per-frame gate. dispatchPaint hands finished strokes to a
 * retained store, and submitRetained renders them on the multi-buffered layer. Clears go through
 * beginOverlay, which bumps a shared generation counter so stale retained work and retry
 * bookkeeping are ignored; finishOverlay then wipes the renderer's buffers, either at once or
 * after the in-flight retained submission. Failures become MeshRenderFailure requests for the
 * dispatcher, and terminal reasons go to releaseInternal, which completes every outstanding
 * listener and tears down the renderer and SurfaceView once. Shared state is split across
 * stateMonitor, handleMonitor, stateLock, frameState and several atomics, and callbacks run after
 * those locks are released.
 */
package ink.render;

import android.app.Activity;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.surface.ActionRunnable;
import app.log.AppLogger;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.Result;
import kotlin.Pair;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import diagnostics.stall.StallWatchdogHolder;
import glrender.FrontBufferedRenderer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;

import androidx.graphics.opengl.GLFrameBufferRenderer;
import androidx.graphics.opengl.GLRenderer;

import app.coroutines.ThreadedLambda;
import pool.SizedPool;
import kotlin.text.StringsKt;
import window.DispatchFunction;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FrontBufferedCompositor implements StrokeBackend {
    public static final SizedPool ORIGIN_FACTORY = new SizedPool(1);
    // Clear reasons that tear the whole overlay down instead of only hiding it.
    public static final Set DISPATCHED_EVENTS = SetsKt.setOf((Object[]) new String[]{"activityPause", "activityDestroy", "canvasModeChanged", "release", "glRenderFailure"});

    /**
     * Every field from scheduler through debugMetaCache is bound by the constructor to a fixed
     * default instance. Only activity, frameListener, onWarmup and onRelease come from the caller,
     * and frameListener is stored cast to Lambda.
     */
    public final ProviderFactory scheduler;
    public final ChannelHandler dispatcher;
    public final InkDebugLogger timeoutRunner;
    public final NanoClock timeSource;
    public final FrontBufferLayer frontBufferLayer;
    public final InkDebugLogger scheduleRunner;
    public final ClearTargetFunction invalidator;
    public final ProviderFactory uptimeClock;
    public final ProviderFactory postAction;
    public final InkDebugLogger cancelAction;
    public final InkDebugLogger submitAction;
    public final Function1 onCleanup;
    public final io.sentry.internal.debugmeta.b_2 debugMetaCache;
    public final MainActivity activity;
    public final Lambda frameListener;
    public final Function2 onWarmup;
    public final Function2 onRelease;
    /**
     * Guards retryPending, pendingHandle and invalidateScheduled, the per-frame scheduling slot
     * that canSchedule claims and that clearPendingHandle and dispatchPaint release.
     */
    public final Object stateLock;
    /**
     * Each method that uses it reads it once into a local and works on that copy, so one call
     * keeps using one renderer even if releaseInternal nulls this field meanwhile.
     */
    public RendererHandle renderer;
    public StrokeRenderer frameTracker;
    /**
     * Holds the latest (stroke id, generation) pair from updateViewport. beginOverlay and
     * snapshotForManagedClear compare it with lastColorSpace so that each new pair is handed on
     * only once.
     */
    public final AtomicReference pendingViewport;
    /**
     * Guards the generation bumps, retainState enqueue and drain calls, pendingFrameId,
     * layerQueue, pendingCount, activeFrame and lastSeenGeneration. handleMonitor and the retain
     * store's monitor are taken inside it.
     */
    public final Object stateMonitor;
    /**
     * Taken when liveHandle is swapped together with a frameState reset, so the handle and the
     * retry identity change in one step. It nests inside stateMonitor and around frameState.
     */
    public final Object handleMonitor;

    /**
     * Set by onRetainMismatch and cleared by beginOverlay and snapshotForManagedClear. While it is
     * set, holdsContent reports true, which makes drawStroke refuse new strokes.
     */
    public final AtomicBoolean mismatchFlag;
    /**
     * The PaintSchedule that drawStroke opened for the current stroke id and generation. Each path
     * that swaps it out invalidates the old handle after leaving handleMonitor. The exception is
     * snapshotForManagedClear, which returns it in its ManagedReset instead.
     */
    public final AtomicReference liveHandle;
    /**
     * Starts at 1 and is incremented by every beginOverlay and snapshotForManagedClear.
     * dispatchPaint captures it with each enqueue. submitRetained neither starts nor keeps
     * tracking a submission whose captured value no longer matches, so any clear makes in-flight
     * retained work stale.
     */
    public final AtomicLong generation;
    public final ConcurrentLinkedQueue pendingTasks;
    /**
     * Holds the PendingClear entries that beginOverlay creates for clears with a renderer.
     * completeListener removes each entry once it has been delivered, and releaseInternal
     * completes every remaining one.
     */
    public final ConcurrentHashMap.KeySetView pendingListeners;

    public final RetainedStrokeStore retainState;
    /**
     * Holds the retry identity of the current stroke (startSequence, endSequence) and its
     * bookkeeping: a waiting failure, an attempt count, and the exhausted and failedOnce flags. It
     * is always locked on itself and nested inside handleMonitor where both are held.
     */
    public final AttemptState frameState;
    /**
     * The viewport pair that beginOverlay picked for a clear. finishOverlay takes it with
     * getAndSet(null) after a successful clear, so it is posted to the renderer at most once.
     */
    public final AtomicReference lastClearColor;
    /**
     * warmupBusy lets requestRenderer post at most one warmup task while the flag stays set.
     * shaderWarmed and warmupFailed gate drawStroke and removeStroke.
     */
    public final AtomicBoolean warmupBusy;
    public final AtomicBoolean shaderWarmed;
    public final AtomicBoolean warmupFailed;
    public final StrokeStats metrics;
    public final MeshRenderHelperHolder metricsLock;
    /**
     * Both maps are keyed by stroke id. dispatchPaint stores a final frame's revision in
     * frameStartTimes, finishRender removes both entries (reading 0 when one is absent), and
     * beginOverlay clears both maps.
     */
    public final ConcurrentHashMap frameStartTimes;
    public final ConcurrentHashMap frameEndTimes;

    /**
     * Starts as CANVAS. drawStroke stores whatever kind it is given, even a mismatching one, so
     * dispatchPaint and removeStroke keep refusing until drawStroke is called with
     * GL_FRONT_BUFFER.
     */
    public RenderTarget backendKind;
    /**
     * pixelRatio and the two offsets are set by drawStroke and copied into each InkMesh that
     * dispatchPaint and removeStroke build.
     */
    public float pixelRatio;
    public float offsetX;
    public float offsetY;
    public volatile CanvasClip damageRect;
    /**
     * Set by flushBackend when there is no activity to post to, and cleared at the end of
     * releaseInternal. While it is set, flushBackend does nothing.
     */
    public boolean pendingRelease;
    public SurfaceView surfaceView;
    public String warmupError;

    /**
     * canSchedule throttles submissions only while this is true and frontBufferLayer is non-null.
     */
    public volatile boolean layerAttached;
    /**
     * Holds the RendererClearActions that beginOverlay deferred because a retained submission was
     * in flight. submitRetained empties it and runs finishOverlay on each action when that
     * submission ends.
     */
    public final ArrayDeque layerQueue;
    /**
     * The request id of the retained submission being rendered. submitRetained claims it only when
     * it is null, so at most one submission is in flight, and beginOverlay defers its clear while
     * it is set.
     */
    public Long pendingFrameId;
    /**
     * Set when canSchedule posts onDisplayFrameBoundary, so later calls do not post another
     * boundary while it stays set.
     */
    public boolean invalidateScheduled;
    /**
     * pendingHandle is the source that canSchedule parked because the frame slot was taken;
     * retryPending marks the slot as taken.
     */
    public PreviewSource pendingHandle;
    public boolean retryPending;
    /**
     * The generation that onRetainMismatch last handled, so it reports once per generation. Every
     * clear sets it back to null.
     */
    public Long lastSeenGeneration;
    /**
     * Counts the RendererClearActions created by beginOverlay that have not yet passed through
     * finishOverlay. finishOverlay decrements it, and its check fails if the count is already
     * zero. Any positive count keeps holdsContent true.
     */
    public int pendingCount;
    /**
     * The managed clear in progress. While it is set, resubmitFrame and removeStroke do not
     * schedule renders, holdsContent reports only mismatchFlag, and clearOverlay ends the clear
     * through releaseActiveFrame.
     */
    public ManagedClear activeFrame;
    public Pair lastFrameColor;
    public Pair lastColorSpace;
    /**
     * A one-way flag set by the first releaseInternal call. Once it is set, drawStroke and
     * removeStroke refuse with "released".
     */
    public boolean isReleased;
    /**
     * lastSkipReason is written by drawStroke and removeStroke and returned by currentReason.
     * lastRetainReason is written by dispatchPaint and returned by currentRoute.
     */
    public String lastSkipReason;
    public String lastRetainReason;

    /**
     * Builds the compositor idle: no renderer, no live handle, generation 1, backend CANVAS and
     * pixel ratio 1. The stroke paths refuse until a renderer is present and drawStroke selects
     * GL_FRONT_BUFFER.
     */
    public FrontBufferedCompositor(
        MainActivity activity,
        Function1 frameListener,
        Function2 onWarmup,
        Function2 onRelease
    ) {
        ProviderFactory scheduler = ProviderFactory.SURFACE_POOL;
        ChannelHandler dispatcher = new ChannelHandler(activity, 0);
        InkDebugLogger timeoutRunner = InkDebugLogger.POST_DELAYED;
        NanoClock timeSource = NanoClock.INSTANCE;
        FrontBufferLayer frontBufferLayer = new FrontBufferLayer(activity);
        InkDebugLogger scheduleRunner = InkDebugLogger.LOG_TRACE;
        ClearTargetFunction invalidator = ClearTargetFunction.CLEAR_RETAINED_TARGET;
        ProviderFactory uptimeClock = ProviderFactory.NOOP_A;
        ProviderFactory postAction = ProviderFactory.NOOP_B;
        InkDebugLogger cancelAction = InkDebugLogger.NOOP_LONG_PAIR;
        InkDebugLogger submitAction = InkDebugLogger.NOOP_LONG_PAIR_ALT;
        UnaryLambda onCleanup = UnaryLambda.IDENTITY;
        io.sentry.internal.debugmeta.b_2 debugMetaCache = new io.sentry.internal.debugmeta.b_2();
        this.activity = activity;
        this.frameListener = (Lambda) frameListener;
        this.scheduler = scheduler;
        this.dispatcher = dispatcher;
        this.timeoutRunner = timeoutRunner;
        this.timeSource = timeSource;
        this.frontBufferLayer = frontBufferLayer;
        this.scheduleRunner = scheduleRunner;
        this.invalidator = invalidator;
        this.uptimeClock = uptimeClock;
        this.postAction = postAction;
        this.cancelAction = cancelAction;
        this.submitAction = submitAction;
        this.onWarmup = onWarmup;
        this.onRelease = onRelease;
        this.onCleanup = onCleanup;
        this.debugMetaCache = debugMetaCache;
        this.stateLock = new Object();
        this.renderer = null;
        this.frameTracker = null;
        this.pendingViewport = new AtomicReference<>(null);
        // The retain store starts with request id 1 and with empty entry lists and id sets.
        RetainedStrokeStore retainScheduler = new RetainedStrokeStore();
        retainScheduler.nextRequestId = 1L;
        EmptyList emptyList = EmptyList.INSTANCE;
        retainScheduler.entries = emptyList;
        retainScheduler.retainedList = emptyList;
        retainScheduler.retainedIds = retainScheduler.liveIds = EmptySet.INSTANCE;
        this.retainState = retainScheduler;
        this.stateMonitor = new Object();
        this.handleMonitor = new Object();
        this.mismatchFlag = new AtomicBoolean(false);
        this.liveHandle = new AtomicReference<>(null);
        this.generation = new AtomicLong(1L);
        this.pendingTasks = new ConcurrentLinkedQueue<>();
        this.pendingListeners = ConcurrentHashMap.newKeySet();
        this.layerQueue = new ArrayDeque();
        this.frameState = new AttemptState();
        this.lastClearColor = new AtomicReference<>(null);
        this.warmupBusy = new AtomicBoolean(false);
        this.shaderWarmed = new AtomicBoolean(false);
        this.warmupFailed = new AtomicBoolean(false);
        this.metrics = new StrokeStats();
        this.metricsLock = new MeshRenderHelperHolder(0);
        this.frameStartTimes = new ConcurrentHashMap<>();
        this.frameEndTimes = new ConcurrentHashMap<>();
        this.backendKind = RenderTarget.CANVAS;
        this.pixelRatio = 1.0f;
    }

    public static void recordEvent(FrontBufferedCompositor self, NativeMeshFrame frame, String reason) {
        ((Number) self.timeSource.invoke()).longValue();
        MeshRenderHelperHolder lock = self.metricsLock;
        long strokeId = frame.strokeId;
        synchronized (lock) {
        }
    }

    // Reports the GL driver strings and the extensions the compositor cares about.
    public static final void logGlCompositorInfo(FrontBufferedCompositor compositor) {
        // Each driver string has null replaced by an empty string and is cut to at most 160
        // characters for the log. The extension list is kept whole and is used only for the two
        // substring checks.
        String vendor = GLES20.glGetString(7936);
        String extensions = "";
        String vendorText = StringsKt.take(vendor == null ? "" : vendor, 160);
        String rendererName = GLES20.glGetString(7937);
        String rendererText = StringsKt.take(rendererName == null ? "" : rendererName, 160);
        String version = GLES20.glGetString(7938);
        String versionText = StringsKt.take(version == null ? "" : version, 160);
        String extensionList = GLES20.glGetString(7939);
        if (extensionList != null) {
            extensions = extensionList;
        }
        Pair[] entries = new Pair[5];
        // Both checks are case-sensitive substring searches of the full extension string.
        boolean hasSrgbWriteControl = StringsKt.contains(extensions, "GL_EXT_sRGB_write_control", false);
        boolean hasDisjointTimerQuery = StringsKt.contains(extensions, "GL_EXT_disjoint_timer_query", false);
        MethodChannel channel = AppLogger.channel;
        entries[0] = new Pair("vendor", vendorText);
        entries[1] = new Pair("renderer", rendererText);
        entries[2] = new Pair("version", versionText);
        Boolean srgbFlag = hasSrgbWriteControl;
        entries[3] = new Pair("hasSrgbWriteControl", srgbFlag);
        Boolean timerFlag = hasDisjointTimerQuery;
        entries[4] = new Pair("hasDisjointTimerQuery", timerFlag);
        AppLogger.info("nativeMeshInk: gl compositor initialized", MapsKt.mapOf(entries), 4);
    }

    /**
     * Carries the frame's stroke id and generation, so the failure can later be matched against
     * frameState and liveHandle by identity.
     */
    public static MeshRenderFailure createRequest(NativeMeshFrame frame, String reason) {
        return new MeshRenderFailure(frame.strokeId, frame.generation, reason);
    }

    /**
     * Clears liveHandle only when it still carries this identity, comparing startUs with the
     * stroke id and endUs with the generation. For example, a live handle for stroke 42,
     * generation 7 is released by (42, 7) but kept by (42, 6). Invalidation runs after
     * handleMonitor is released.
     */
    public final void releaseHandleIfMatches(long strokeId, long generation) {
        PaintSchedule target = null;
        synchronized (handleMonitor) {
            PaintSchedule h = (PaintSchedule) this.liveHandle.get();
            if (h != null && h.startUs == strokeId && h.endUs == generation) {
                this.liveHandle.set(null);
                target = h;
            }
        }
        if (target != null) {
            invalidateHandle(target);
        }
    }

    /**
     * Feeds a failure into frameState only when it names the current identity and that identity is
     * not exhausted; otherwise the failure is ignored. recordFailure's result decides the effect:
     * SurfaceControlHandle does nothing, RefreshRateController only counts metrics.onStart, and
     * ProducerExtent also releases the matching handle and dispatches its request.
     */
    public final void applyRetryState(MeshRenderFailure request) {
        RetryDecision outcome;
        synchronized (frameState) {
            if (frameState.matches(request.strokeId, request.generation) && !frameState.exhausted) {
                outcome = frameState.recordFailure(request);
            } else {
                outcome = SurfaceControlHandle.INSTANCE;
            }
        }
        if (outcome.equals(SurfaceControlHandle.INSTANCE)) {
            return;
        }
        if (outcome.equals(RefreshRateController.INSTANCE)) {
            metrics.onStart();
        } else if (outcome instanceof ProducerExtent) {
            metrics.onStart();
            releaseWithRequest(((ProducerExtent) outcome).request);
        }
    }

    /**
     * metrics.onStart counts every call, a null request included. Only a non-null request reaches
     * the dispatcher, as a kind-1 DispatchTask.
     */
    public final void submitClearRequest(MeshRenderFailure request) {
        metrics.onStart();
        if (request == null) return;
        dispatcher.invoke(new DispatchTask(this, request, 1));
    }

    /**
     * Reports retained content that no longer matches, at most once per generation. Under
     * stateMonitor it snapshots the retained frames and drains their callbacks. Outside the lock
     * it records events, sets mismatchFlag, runs the callbacks and sends one failure request.
     */
    public final void onRetainMismatch(String reason) {
        RetainedFailure batch;
        synchronized (stateMonitor) {
            long current = generation.get();
            // There is something to report only when the store has a pending request id or any
            // retained entries.
            if (retainState.pendingRequestId() != null || !retainState.snapshot().isEmpty()) {
                Long seen = lastSeenGeneration;
                // Example: the first call in generation 5 stores 5 and builds a batch. A second
                // call in generation 5 gets null and only counts a recovery. After a clear moves
                // to generation 6 and resets lastSeenGeneration, the next call reports again.
                if (seen == null || seen.longValue() != current) {
                    lastSeenGeneration = current;
                    Iterable retained = retainState.snapshot();
                    ArrayList frames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(retained, 10));
                    for (FrameParam frameParam : (Iterable<FrameParam>) retained) {
                        frames.add(frameParam.frame);
                    }
                    ArrayList callbacks = retainState.drainAll(reason);
                    batch = new RetainedFailure(frames, callbacks);
                } else {
                    batch = null;
                }
            } else {
                batch = null;
            }
        }
        if (batch == null) {
            metrics.onRecover();
            return;
        }
        // With a pending request but no retained frames, the event is recorded against the live
        // handle's identity when there is one.
        if (batch.frames.isEmpty()) {
            PaintSchedule handle = (PaintSchedule) liveHandle.get();
            if (handle != null) {
                recordFrameEvent(handle.startUs, handle.pendingTimeUs(), handle.endUs, "mismatch");
            } else {
                Iterator iterator = retainState.snapshot().iterator();
                while (iterator.hasNext()) {
                    recordEvent(this, ((FrameParam) iterator.next()).frame, "mismatch");
                }
            }
        } else {
            for (NativeMeshFrame frame : (ArrayList<NativeMeshFrame>) batch.frames) {
                recordEvent(this, frame, "mismatch");
            }
        }
        if (reason.equals("retainMismatch")) {
            metrics.onRetry();
        }
        // The flag is set before the drained callbacks run, so holdsContent already reports true
        // while they execute.
        mismatchFlag.set(true);
        // The drained callbacks run outside stateMonitor.
        for (InvokerHolder invoker : (ArrayList<InvokerHolder>) batch.deliveries) {
            invoker.runAction();
        }
        // Only the first frame gets a failure request, sent as a kind-2 DispatchTask, and only
        // when the batch has frames.
        NativeMeshFrame first = (NativeMeshFrame) CollectionsKt.firstOrNull(batch.frames);
        if (first != null) {
            metrics.onStart();
            MeshRenderFailure request = createRequest(first, reason);
            dispatcher.invoke(new DispatchTask(this, request, 2));
        }
    }

    /**
     * Tears the overlay down: a clear that creates no RendererClearAction, then completion of
     * every pending listener and queued stroke callback, renderer release, optional SurfaceView
     * removal and a frame-state reset. Calls after the first return at once, because isReleased is
     * only ever set to true.
     */
    public final void releaseInternal(boolean removeView) {
        if (this.isReleased) return;
        this.isReleased = true;
        StallWatchdogHolder instance = StallWatchdogHolder.INSTANCE;
        String message = "releaseInternal removeSurfaceView=" + removeView;
        StallWatchdogHolder.LOCK.record(SystemClock.elapsedRealtime(), "glOverlay", message);

        // With no session, beginOverlay still bumps the generation, drains retained callbacks,
        // clears mismatchFlag and invalidates the live handle. It records no PendingClear and
        // returns null.
        beginOverlay(null, null, null);

        ConcurrentHashMap.KeySetView listeners = this.pendingListeners;
        boolean deferredClientCompletion = false;
        // Iterates a copy because completeListener removes each delivered entry from
        // pendingListeners. Passing false records no latency and tells each listener the hide was
        // not client-completed.
        Iterator iterator = ((List<PendingClear>) CollectionsKt.toList(listeners)).iterator();
        while (iterator.hasNext()) {
            completeListener((PendingClear) iterator.next(), deferredClientCompletion);
        }

        ArrayList completions;
        int pendingStrokes;
        PendingStroke pendingStroke;
        StrokeStats stats = this.metrics;
        // Both queues are drained into one list under the metrics lock, and the callbacks run
        // after the lock is released. For example, 2 pendingQueue entries and 3 auxiliaryQueue
        // entries give five ReadyFinish calls. The auxiliary entries get counters that
        // drainSnapshot computes now from their stored timings.
        synchronized (stats) {
            stats.pendingFrame = null;
            pendingStrokes = stats.pendingQueue.size() + stats.auxiliaryQueue.size();
            completions = new ArrayList(pendingStrokes);

            while (!stats.pendingQueue.isEmpty()) {
                PendingFinish pendingFinish = (PendingFinish) stats.pendingQueue.removeFirst();
                completions.add(new ReadyFinish(pendingFinish.counters, pendingFinish.callback));
            }

            while (!stats.auxiliaryQueue.isEmpty()) {
                pendingStroke = (PendingStroke) stats.auxiliaryQueue.removeFirst();
                completions.add(new ReadyFinish(
                        stats.drainSnapshot(
                                pendingStroke.queuedAtNanos,
                                pendingStroke.deliveredAtNanos,
                                pendingStroke.kind),
                        pendingStroke.sample));
            }
        }

        iterator = completions.iterator();
        while (iterator.hasNext()) {
            ReadyFinish call = (ReadyFinish) iterator.next();
            call.callback.invoke(call.counters);
        }

        // The field is nulled before teardown, so later calls see no renderer and take their
        // noRenderer or rendererUnavailable paths.
        RendererHandle slot = this.renderer;
        this.renderer = null;
        if (slot != null) {
            RenderTeardown teardown = new RenderTeardown(this, 3);
            FrontBufferedRenderer target = slot.renderer;
            GLRenderer scheduler = target.renderScheduler;
            // A renderer that is already released only logs a warning. Otherwise release gets a
            // kind-3 RenderTeardown, the EGL callback is unregistered, the scheduler is stopped
            // only when active, the surface callback is removed from the view's holder, and the
            // renderer is marked released.
            if (target.released) {
                Log.w("GLFrontBufferedRenderer",
                        "Attempt to release GLFrontBufferedRenderer that is already released");
            } else {
                target.release(teardown);

                scheduler.unregisterEGLContextCallback(target.extensionLogger);
                if (target.active) {
                    scheduler.stop(false);
                }

                SurfaceView targetView = target.surfaceView;
                if (targetView != null) {
                    SurfaceHolder holder = targetView.getHolder();
                    if (holder != null) {
                        holder.removeCallback(target.surfaceCallback);
                    }
                }

                target.surfaceView = null;
                target.released = true;
            }
        }

        // The view is removed on the UI thread through runOnUiThread. With no activity, the task
        // runs inline on the calling thread.
        if (removeView && this.surfaceView != null) {
            RemoveViewTask removeTask = new RemoveViewTask(this, this.surfaceView, 0);
            Activity activity = this.activity;
            boolean runOnUi = false;
            if (activity == null) {
                runOnUi = true;
            } else {
                activity.runOnUiThread(removeTask);
            }
            if (runOnUi) {
                removeTask.run();
            }
        }
        this.surfaceView = null;
        this.pendingRelease = false;
        resetFrameState();
    }

    /**
     * Marks the current identity exhausted when a submit fails. The first such failure releases
     * the matching handle and dispatches the request. While exhausted stays set, further failures
     * for the same identity are ignored, and removeStroke rejects captures for it with
     * "identityRejected".
     */
    public final void handleFailedSubmit(GlCapturedMeshFrame source, String reason) {
        MeshRenderFailure request = new MeshRenderFailure(source.strokeId, source.generation, reason);
        Object outcome;
        synchronized (frameState) {
            if (frameState.matches(source.strokeId, source.generation) && !frameState.exhausted) {
                frameState.exhausted = true;
                frameState.pendingFailure = null;
                if (frameState.failedOnce) {
                    outcome = SurfaceControlHandle.INSTANCE;
                } else {
                    frameState.failedOnce = true;
                    outcome = new ProducerExtent(request);
                }
            } else {
                outcome = SurfaceControlHandle.INSTANCE;
            }
        }
        if (outcome.equals(SurfaceControlHandle.INSTANCE)) {
            return;
        }
        if (outcome.equals(RefreshRateController.INSTANCE)) {
            androidx.lifecycle.s_2.l("fatal failure cannot remain retryable");
            return;
        }
        if (outcome instanceof ProducerExtent) {
            metrics.onStart();
            releaseWithRequest(((ProducerExtent) outcome).request);
        }
    }

    /**
     * Does the managed-clear version of beginOverlay's reset for a caller that already holds
     * stateMonitor. It bumps the generation, drains retained callbacks, blocks retained
     * submission, clears mismatchFlag, resets frameState, and takes the live handle and any
     * changed viewport. The old handle is returned in the ManagedReset rather than invalidated
     * here.
     */
    public final ManagedReset snapshotForManagedClear() {
        if (Thread.holdsLock(stateMonitor)) {
            generation.incrementAndGet();
            lastSeenGeneration = null;
            ArrayList callbacks = retainState.drainAll("managedClear");
            RetainedStrokeStore scheduler = retainState;
            // If a retained submission is still pending in the store, this throws
            // IllegalStateException. Otherwise submissionBlocked is set on the store.
            synchronized (scheduler) {
                if (scheduler.pending != null) {
                    throw new IllegalStateException("Check failed.");
                }
                scheduler.submissionBlocked = true;
            }
            mismatchFlag.set(false);
            Pair viewport;
            PaintSchedule previous;
            synchronized (handleMonitor) {
                if (!Thread.holdsLock(handleMonitor)) {
                    throw new IllegalStateException("Check failed.");
                }
                viewport = (Pair) pendingViewport.get();
                // The viewport is returned only when it differs from the last one handed on, and
                // lastColorSpace is then updated to it.
                if (viewport == null || Intrinsics.areEqual(lastColorSpace, viewport)) {
                    viewport = null;
                } else {
                    lastColorSpace = viewport;
                }
                frameState.reset();
                previous = (PaintSchedule) liveHandle.getAndSet(null);
            }
            return new ManagedReset(callbacks, previous, viewport);
        }
        // Without stateMonitor held, no state changes and the method returns null after this call.
        androidx.lifecycle.s_2.l("Check failed.");
        return null;
    }

    /**
     * Frees the per-frame slot. With retryPending false, the next canSchedule call is allowed even
     * without a stroke, and no parked source is kept.
     */
    public final void clearPendingHandle() {
        synchronized (this.stateLock) {
            this.retryPending = false;
            this.pendingHandle = null;
        }
    }

    /**
     * Starts a clear. With a session, it registers a PendingClear and returns a
     * RendererClearAction; the caller passes that action to finishOverlay, which decrements
     * pendingCount. With no session it returns null. In every case it bumps the generation, drains
     * retained callbacks, resets frameState, swaps out the live handle and clears both timing
     * maps.
     */
    public final RendererClearAction beginOverlay(
        RendererHandle session,
        Function1 listener,
        MeshRenderFailure fatalRequest
    ) {
        RendererClearAction commit;
        ArrayList retainedCallbacks;
        Pair colorSpace;
        Object oldHandle;
        // Lock order here is stateMonitor, then handleMonitor. snapshotForManagedClear and
        // holdsContent follow the same order, with retainState nested inside stateMonitor.
        // drawStroke nests frameState inside handleMonitor. Keep new code to these orders.
        synchronized (stateMonitor) {
            long clearGeneration = this.generation.get();
            // Example: a clear that arrives while retained submission 3 is rendering
            // (pendingFrameId 3) is deferred onto layerQueue, and submitRetained finishes it when
            // submission 3 ends. With pendingFrameId null, the caller finishes the clear at once.
            boolean deferDirectClear = session != null && pendingFrameId != null;
            commit = null;
            if (session != null) {
                // The PendingClear carries the generation from before the increment below, plus
                // the current time, from which completeListener measures latency.
                PendingClear pending = new PendingClear(
                        clearGeneration,
                        ((Number) timeSource.invoke()).longValue(),
                        listener,
                        null,
                        24);
                pendingListeners.add(pending);
                pendingCount++;

                commit = new RendererClearAction(
                        session,
                        pending,
                        fatalRequest,
                        deferDirectClear);
                if (deferDirectClear) {
                    layerQueue.addLast(commit);
                }
            }

            // After this increment, submitRetained treats any retained submission captured in the
            // old generation as stale, and onRetainMismatch may report again.
            this.generation.incrementAndGet();
            this.lastSeenGeneration = null;
            retainedCallbacks = this.retainState.drainAll("overlayCleared");
            this.mismatchFlag.set(false);
            synchronized (this.handleMonitor) {
                if (session != null) {
                    if (!Thread.holdsLock(this.handleMonitor)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    // A viewport is taken only for a session clear, and only when it changed since
                    // the last one handed on. It is published to lastClearColor after the locks
                    // are released.
                    colorSpace = (Pair) this.pendingViewport.get();
                    if (colorSpace != null && !Intrinsics.areEqual(this.lastColorSpace, colorSpace)) {
                        this.lastColorSpace = colorSpace;
                    } else {
                        colorSpace = null;
                    }
                } else {
                    colorSpace = null;
                }
                this.frameState.reset();
                oldHandle = this.liveHandle.getAndSet(null);
            }
        }

        // The old handle is invalidated and the retained callbacks run after both locks are
        // released.
        if (oldHandle != null) {
            invalidateHandle((PaintSchedule) oldHandle);
        }

        for (InvokerHolder invoker : (ArrayList<InvokerHolder>) retainedCallbacks) {
            invoker.runAction();
        }

        frameStartTimes.clear();
        frameEndTimes.clear();
        if (session != null && colorSpace != null) {
            this.lastClearColor.set(colorSpace);
        }
        return commit;
    }

    /**
     * Renders a source again unless a managed clear is active. With no usable renderer, the source
     * is invalidated. A cancelled handle is skipped. Otherwise canSchedule decides whether the
     * source may use the current display frame.
     */
    public final void resubmitFrame(PreviewSource source) {
        boolean ok = true;
        boolean active;
        synchronized (stateMonitor) {
            active = activeFrame != null;
        }
        if (active) return;

        RendererHandle session = renderer;
        if (session == null || !session.isActive()) {
            if (source instanceof PaintSchedule) {
                invalidateHandle((PaintSchedule) source);
            } else {
                source.invalidate();
            }
            return;
        }

        boolean isHandle = source instanceof PaintSchedule;
        if (isHandle && ((PaintSchedule) source).cancelled) return;

        // A handle whose captured frame is final always takes the boundary slot.
        boolean force;
        if (isHandle) {
            PaintSchedule handle = (PaintSchedule) source;
            synchronized (handle) {
                GlCapturedMeshFrame captured = handle.pending;
                force = captured != null && captured.params.closed;
            }
        } else {
            force = true;
        }
        if (!canSchedule(source, force)) return;

        if (isHandle) {
            PaintSchedule handle = (PaintSchedule) source;
            recordFrameEvent(handle.startUs, handle.pendingTimeUs(), handle.endUs, "scheduled");
        }
        Object result;
        // A PaintSchedule goes through a kind-6 DispatchFunction, with cancelled checked once more
        // just before; any other source goes to requestRender. A throw is caught into
        // Result.Failure.
        try {
            if (!(source instanceof PaintSchedule)) {
                session.requestRender(source);
            } else {
                DispatchFunction task = new DispatchFunction(6, session, source);
                if (((PaintSchedule) source).cancelled) {
                    ok = false;
                } else {
                    task.invoke();
                }
            }
            result = ok;
        } catch (Throwable t) {
            result = new Result.Failure(t);
        }

        // On a throw, a handle that still matches a non-exhausted identity stores a
        // "frontResubmit" failure in frameState.pendingFailure, but only if no failure is waiting,
        // so the first failure wins. removeStroke consumes it on the next capture. The handle or
        // source is invalidated either way.
        if (result instanceof Result.Failure) {
            if (isHandle) {
                PaintSchedule handle = (PaintSchedule) source;
                long strokeId = handle.startUs;
                long handleGeneration = handle.endUs;
                MeshRenderFailure create = new MeshRenderFailure(strokeId, handleGeneration, "frontResubmit");
                boolean publish = false;
                synchronized (frameState) {
                    if (frameState.matches(strokeId, handleGeneration)
                            && !frameState.exhausted) {
                        if (frameState.pendingFailure == null) {
                            publish = true;
                            frameState.pendingFailure = create;
                        }
                    }
                }
                if (publish) metrics.onStart();
                invalidateHandle(handle);
            } else {
                source.invalidate();
            }
        }
    }

    /**
     * Posts a kind-4 RenderTeardown to an active renderer only when warmupBusy flips from false to
     * true. Since drawStroke calls this every time, at most one task is posted while the flag
     * stays set.
     */
    public final void requestRenderer() {
        RendererHandle slot = this.renderer;
        if (slot != null && slot.isActive() && this.warmupBusy.compareAndSet(false, true)) {
            RenderTeardown requestTask = new RenderTeardown(this, 4);
            slot.post(requestTask);
        }
    }

    // Keeps only finite, non-empty rectangles.
    public final void updateDamageRect(float left, float top, float right, float bottom) {
        // Example: (0, 0, 10, 20) is stored. (0, 20, 10, 20) is not, because bottom does not
        // exceed top. A NaN edge fails the range test because comparisons with NaN are false, and
        // an infinite edge exceeds Float.MAX_VALUE.
        damageRect = Math.abs(left) <= Float.MAX_VALUE && Math.abs(top) <= Float.MAX_VALUE
                && Math.abs(right) <= Float.MAX_VALUE && Math.abs(bottom) <= Float.MAX_VALUE
                && right > left && bottom > top ? new CanvasClip(left, top, right, bottom) : null;
    }

    /**
     * Renders a retained submission on the multi-buffered layer. It proceeds only if the
     * generation captured at enqueue is still current, the store's pending request id is this
     * submission's, and no other submission is in flight. It then claims pendingFrameId and
     * renders. Afterwards it releases the claim, finishes deferred clears, and either arms a
     * commit timeout or, on a render failure, drains the store and requests a clear. It returns
     * false only when no renderer exists or a current submission fails.
     */
    public final boolean submitRetained(Submission submission, long submitGeneration) {
        // submission.entries must not be empty, since first throws on an empty list. This frame
        // names any failure request.
        NativeMeshFrame frame = ((FrameParam) CollectionsKt.first(submission.entries)).frame;
        RendererHandle session = renderer;
        boolean accepted = false;
        if (session == null) {
            submitClearRequest(createRequest(frame, "rendererUnavailable"));
            return false;
        }

        boolean sessionCurrent;
        List retainedPage;
        synchronized (stateMonitor) {
            if (submitGeneration == this.generation.get()) {
                Long activeId = retainState.pendingRequestId();
                if (activeId != null
                        && activeId.longValue() == submission.requestId
                        && pendingFrameId == null) {
                    pendingFrameId = submission.requestId;
                    Iterable source = submission.entries;
                    ArrayList meshes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
                    for (FrameParam frameParam : (Iterable<FrameParam>) source) {
                        meshes.add(frameParam.param);
                    }
                    // The page is the entries' stroke sources followed by one
                    // InertTransitionSource that carries the request id and generation.
                    retainedPage = CollectionsKt.plus(meshes,
                            new InertTransitionSource(submission.requestId, submitGeneration));
                } else {
                    retainedPage = null;
                }
            } else {
                retainedPage = null;
            }
        }
        // A stale or duplicate submission is not rendered but still returns true, so the caller
        // treats it as accepted.
        if (retainedPage == null) {
            return true;
        }

        synchronized (metrics) {
            metrics.flushCount++;
        }

        Iterator frames = submission.entries.iterator();
        while (frames.hasNext()) {
            FrameParam frameParam = (FrameParam) frames.next();
            recordEvent(this, frameParam.frame, "retainScheduled");
        }

        Object submitResult;
        try {
            FrontBufferedRenderer target = session.renderer;
            if (!target.released) {
                List retainedSnapshot;
                // A list that is a KMappedMarker but not a KMutableList is copied, so the
                // renderer keeps its own snapshot. Any other list is passed as is.
                if (!(retainedPage instanceof KMappedMarker) || retainedPage instanceof KMutableList) {
                    retainedSnapshot = retainedPage;
                } else {
                    ArrayList copy = new ArrayList<>();
                    copy.addAll(retainedPage);
                    retainedSnapshot = copy;
                }
                // The page is queued on releasedBuffers, and a render of the multi-buffered layer
                // is requested. A released renderer only logs a warning, which still counts as
                // success.
                target.releasedBuffers.add(retainedSnapshot);
                GLFrameBufferRenderer scheduler = target.multiBufferRenderRequest;
                if (scheduler != null) scheduler.render();
            } else {
                Log.w("GLFrontBufferedRenderer",
                        "Attempt to render to the multi buffered layer when GLFrontBufferedRenderer has been released");
            }
            submitResult = Unit.INSTANCE;
        } catch (Throwable t) {
            submitResult = new Result.Failure(t);
        }

        Iterable callbacks = EmptyList.INSTANCE;
        Iterable pages;
        boolean promotedPages;
        synchronized (stateMonitor) {
            // Only the submission that holds pendingFrameId clears it, and it takes every deferred
            // clear from layerQueue at the same time.
            Long pending = pendingFrameId;
            if (pending == null || pending.longValue() != submission.requestId) {
                pages = callbacks;
            } else {
                pendingFrameId = null;
                pages = CollectionsKt.toList(layerQueue);
                layerQueue.clear();
            }

            // sessionCurrent means no clear happened and the store still waits on this request.
            // Example for request 3 in generation 5: a successful render with both unchanged arms
            // the timeout, and a failed one drains the store with reason
            // "renderMultiBufferedLayer" and returns false. If a clear moved the generation to 6,
            // neither happens and the call returns true.
            if (submitGeneration == this.generation.get()) {
                Long activeId = retainState.pendingRequestId();
                sessionCurrent = activeId != null && activeId.longValue() == submission.requestId;
            } else {
                sessionCurrent = false;
            }
            if (!(submitResult instanceof Result.Failure)) {
                promotedPages = false;
            } else if (sessionCurrent) {
                callbacks = retainState.drainAll("renderMultiBufferedLayer");
                sessionCurrent = false;
                promotedPages = true;
            } else {
                promotedPages = false;
                sessionCurrent = false;
            }
        }

        for (InvokerHolder invoker : (Iterable<InvokerHolder>) callbacks) {
            invoker.runAction();
        }

        for (RendererClearAction clear : (Iterable<RendererClearAction>) pages) {
            finishOverlay(clear);
        }

        if (sessionCurrent) {
            // The timeout runner gets a delay of 1000000000 and a kind-2 CommitAction holding this
            // submission and its generation.
            timeoutRunner.invoke(1000000000L,
                    new CommitAction(this, submission, submitGeneration, 2));
        }
        if (promotedPages) {
            submitClearRequest(createRequest(frame, "renderMultiBufferedLayer"));
        } else {
            accepted = true;
        }

        return accepted;
    }

    public final void recordCaptureEvent(GlCapturedMeshFrame frame, String reason) {
        synchronized (metricsLock) {
        }
    }

    public final void recordFrameEvent(long strokeId, long revision, long acceptedRevision, String reason) {
        MeshRenderHelperHolder lock = metricsLock;
        long at = ((Number) timeSource.invoke()).longValue();
        synchronized (lock) {
        }
    }

    /**
     * True while anything on the retained path may still be shown or pending: the mismatch flag,
     * retained store entries or ids, a retained submission in flight, or clears not yet finished.
     * During a managed clear, only the mismatch flag counts. drawStroke refuses while this is
     * true.
     */
    @Override
    public final boolean holdsContent() {
        synchronized (stateMonitor) {
            if (activeFrame != null) {
                return mismatchFlag.get();
            }
            if (mismatchFlag.get()) {
                return true;
            }
            RetainedStrokeStore scheduler = retainState;
            boolean hasRetained;
            synchronized (scheduler) {
                hasRetained = scheduler.pending != null || scheduler.queued != null
                        || !((Collection) scheduler.liveIds).isEmpty()
                        || !((Collection) scheduler.retainedIds).isEmpty();
            }
            return hasRetained || pendingFrameId != null || pendingCount > 0;
        }
    }

    /**
     * Hands a stroke frame to the retained path. The mesh is copied with the current pixel ratio
     * and offsets and is always marked final. It is then enqueued in the retain store, and any
     * live handle is cancelled. A null submission from the store returns true without rendering;
     * otherwise submitRetained decides the result.
     */
    @Override
    public final boolean dispatchPaint(NativeMeshFrame frame, boolean flush, Function1 onRelease) {
        lastRetainReason = null;
        if (backendKind != RenderTarget.GL_FRONT_BUFFER) {
            lastRetainReason = "retain:backendMismatch";
            return false;
        }
        RendererHandle renderer = this.renderer;
        if (renderer == null) {
            lastRetainReason = "retain:rendererUnavailable";
            submitClearRequest(createRequest(frame, "rendererUnavailable"));
            return false;
        }
        if (!renderer.isActive()) {
            lastRetainReason = "retain:rendererInvalid";
            submitClearRequest(createRequest(frame, "rendererInvalid"));
            return false;
        }

        TriangleMesh src = frame.mesh;
        InkMesh mesh = new InkMesh(
                Arrays.copyOf(src.vertices, src.vertices.length),
                Arrays.copyOf(src.texCoords, src.texCoords.length),
                Arrays.copyOf(src.indices, src.indices.length),
                pixelRatio,
                offsetX,
                offsetY,
                Arrays.copyOf(src.normals, src.normals.length),
                Arrays.copyOf(src.colors, src.colors.length),
                src.vertexCount,
                true);

        Submission submission;
        long generation;
        // The generation is read under the same lock as the enqueue, so the captured value belongs
        // to the same state as the enqueued entry.
        synchronized (stateMonitor) {
            submission = retainState.enqueue(
                    new FrameParam(frame, new StrokeSourceImpl(frame, mesh)),
                    flush,
                    ((Number) timeSource.invoke()).longValue(),
                    onRelease
            );
            generation = this.generation.get();
        }

        // cancelled is set under handle.lock; resubmitFrame and removeStroke check it before
        // running the render task.
        PaintSchedule handle = (PaintSchedule) liveHandle.get();
        if (handle != null) {
            synchronized (handle.lock) {
                handle.cancelled = true;
            }
        }
        synchronized (this.stateLock) {
            this.pendingHandle = null;
        }
        // Only final frames record a start time, their revision, which finishRender later passes
        // on with the stroke's counters.
        if (frame.isFinal) {
            frameStartTimes.put(frame.strokeId, frame.revision);
        }

        int firstLayers;
        synchronized (retainState) {
            firstLayers = retainState.pending == null ? 0 : 1;
        }
        int secondLayers;
        synchronized (retainState) {
            secondLayers = retainState.queued == null ? 0 : 1;
        }
        if (firstLayers + secondLayers > 2) {
            metrics.onFailure();
        }

        // A null submission counts as a cancel and returns true.
        if (submission == null) {
            synchronized (metrics) {
                metrics.cancels++;
            }
            return true;
        }
        boolean accepted = submitRetained(submission, generation);
        if (!accepted) {
            lastRetainReason = "retain:submitRetained";
        }
        return accepted;
    }

    @Override
    public final void clearAll(String reason) {
        if (!DISPATCHED_EVENTS.contains(reason)) {
            // Non-terminal clear paths only hide the current preview/canvas layer.
            clearOverlay(null);
            return;
        }
        releaseInternal(true);
    }

    /**
     * While the compositor is neither released nor pending release, each call posts a kind-11
     * ActionRunnable to the UI thread. With no activity, it only sets pendingRelease.
     */
    @Override
    public final void flushBackend() {
        if (!this.isReleased && !this.pendingRelease) {
            Activity activity = this.activity;
            if (activity == null) {
                this.pendingRelease = true;
            } else {
                activity.runOnUiThread(new ActionRunnable(11, this));
            }
        }
    }

    @Override
    public final String currentRoute() {
        return lastRetainReason;
    }

    /**
     * A "compositorFatalFallback" reason reports completion through clearOverlay, either at once
     * or when the clear finishes. Any other reason clears synchronously and reports at once, with
     * the flag true only if the compositor is still unreleased. For example, "release" tears
     * everything down, so onComplete gets false.
     */
    @Override
    public final void cancelWithResult(String reason, HideCompletionHandler onComplete) {
        if (reason.equals("compositorFatalFallback")) {
            clearOverlay(onComplete);
        } else {
            long startedAt = ((Number) timeSource.invoke()).longValue();
            clearAll(reason);
            onComplete.invoke(new GlHideCompletion(
                    startedAt,
                    ((Number) timeSource.invoke()).longValue(),
                    !isReleased));
        }
    }

    /**
     * Opens a new live stroke after a fixed order of checks; the first failing check sets
     * lastSkipReason and returns false. If all checks pass, it stores the backend, ratio and
     * offsets, resets frameState to this stroke id and generation, and installs a fresh
     * PaintSchedule. It then frees the frame slot and calls onWarmup with the stroke id and
     * generation.
     */
    @Override
    public final boolean drawStroke(long strokeId, long generation, RenderTarget backendKind, int size, float pixelRatio, float offsetX, float offsetY) {
        if (this.isReleased) {
            this.lastSkipReason = "released";
            return false;
        }
        // flushBackend runs before any check, so even a refused call may post the UI task.
        flushBackend();
        if (backendKind != RenderTarget.GL_FRONT_BUFFER) {
            this.backendKind = backendKind;
            this.lastSkipReason = "backendMismatch";
            return false;
        }
        RendererHandle slot = this.renderer;
        if (slot == null) {
            this.lastSkipReason = "noRenderer";
            return false;
        } else if (!slot.isActive()) {
            this.lastSkipReason = "rendererInvalid";
            return false;
        } else {
            // requestRenderer may start the warmup here, so early calls can return "shaderWarmup"
            // until shaderWarmed is set. A recorded warmupError replaces the generic
            // "glWarmupFailed" reason.
            requestRenderer();
            if (this.warmupFailed.get()) {
                String error;
                if (this.warmupError != null) {
                    error = this.warmupError;
                } else {
                    error = "glWarmupFailed";
                }
                this.lastSkipReason = error;
                return false;
            } else if (!this.shaderWarmed.get()) {
                this.lastSkipReason = "shaderWarmup";
                return false;
            } else if (holdsContent()) {
                this.lastSkipReason = "retainedHandoffPending";
                return false;
            } else {
                this.lastSkipReason = null;
                this.backendKind = backendKind;
                this.pixelRatio = pixelRatio;
                this.offsetX = offsetX;
                this.offsetY = offsetY;
                PaintSchedule previous;
                // frameState takes the new identity before the new handle is published, and both
                // steps happen inside handleMonitor.
                synchronized (this.handleMonitor) {
                    synchronized (this.frameState) {
                        this.frameState.startSequence = strokeId;
                        this.frameState.endSequence = generation;
                        this.frameState.pendingFailure = null;
                        this.frameState.attempts = 0;
                        this.frameState.exhausted = false;
                        this.frameState.failedOnce = false;
                    }
                    this.cancelAction.invoke(strokeId, generation);
                    previous = (PaintSchedule) this.liveHandle.getAndSet(new PaintSchedule(strokeId, generation));
                }
                if (previous != null) {
                    this.invalidateHandle(previous);
                }
                this.clearPendingHandle();
                ((Function2) this.onWarmup).invoke(strokeId, generation);
                return true;
            }
        }
    }

    /**
     * Returns removeStroke's result and signals TRUE only when the capture was accepted.
     */
    @Override
    public final boolean tryRemove(NativeMeshFrame frame, ThreadedLambda signal) {
        boolean mismatchFlag = removeStroke(frame);
        if (mismatchFlag) signal.invoke(Boolean.TRUE);
        return mismatchFlag;
    }

    @Override
    public final void dispose() {
        // Only hides the overlay; the renderer is not released.
        clearOverlay(null);
    }

    /**
     * Reports a stroke's counters and removes both of its timing entries, using 0 for a missing
     * one. With an active renderer, a PendingStroke goes on auxiliaryQueue, which releaseInternal
     * drains, and a kind-3 task carrying it is posted to the renderer. Otherwise the counters are
     * computed now and the callback runs at once.
     */
    @Override
    public final void finishRender(long strokeId, Function1 onComplete) {
        Long startTimeUs = (Long) frameStartTimes.remove(strokeId);
        long startUs = startTimeUs != null ? startTimeUs.longValue() : 0;
        Long endTimeUs = (Long) frameEndTimes.remove(strokeId);
        long endUs = endTimeUs != null ? endTimeUs.longValue() : 0;
        CompletionCallback callback = new CompletionCallback(this, strokeId, onComplete);
        RendererHandle renderer = this.renderer;
        if (renderer != null && renderer.isActive()) {
            int strokeCount = retainState.snapshot().size();
            PendingStroke pending;
            synchronized (metrics) {
                pending = new PendingStroke(strokeCount, startUs, endUs, callback);
                metrics.auxiliaryQueue.addLast(pending);
            }
            renderer.post(new DispatchFunction(3, this, pending));
        } else {
            int strokeCount = retainState.snapshot().size();
            FrameTimings counters;
            synchronized (metrics) {
                counters = metrics.drainSnapshot(startUs, endUs, strokeCount);
            }
            callback.invoke(counters);
        }
    }

    /**
     * Captures the latest mesh of the live stroke into its PaintSchedule and schedules a render
     * when the handle had the state with ordinal 0. After the gate checks, it first consumes any
     * failure waiting in frameState. It then stores the capture under the handle's lock, updates
     * counters, and submits a newly scheduled handle through canSchedule. It returns false for
     * refusals, a dropped capture, a released handle or a submit throw, and true otherwise.
     */
    @Override
    public final boolean removeStroke(NativeMeshFrame frame) {
        lastSkipReason = null;
        if (isReleased || backendKind != RenderTarget.GL_FRONT_BUFFER) {
            lastSkipReason = isReleased ? "released" : "backendMismatch";
            return false;
        } else {
            RendererHandle session = this.renderer;
            if (session == null) {
                lastSkipReason = "noRenderer";
                return false;
            } else if (!session.isActive() || warmupFailed.get() || !shaderWarmed.get()) {
                // The reason names the first failing condition in order: "rendererInvalid", then
                // "glFailed", then "glNotReady".
                lastSkipReason = !session.isActive() ? "rendererInvalid" :
                        warmupFailed.get() ? "glFailed" : "glNotReady";
                return false;
            } else {
                PaintSchedule handle = (PaintSchedule) liveHandle.get();
                if (handle == null) {
                    lastSkipReason = "noLiveHandle";
                    return false;
                }
                if (handle.startUs != frame.strokeId || handle.endUs != frame.generation) {
                    lastSkipReason = "identityMismatch";
                    return false;
                }

                // A failure left by resubmitFrame is consumed here once, because pendingFailure is
                // cleared before recordFailure runs. A RefreshRateController outcome releases the
                // handle and returns true. ProducerExtent releases it, dispatches the request and
                // returns false. SurfaceControlHandle lets the capture continue.
                RetryDecision ingress;
                synchronized (frameState) {
                    if (frameState.matches(handle.startUs, handle.endUs) && !frameState.exhausted) {
                        MeshRenderFailure pending = frameState.pendingFailure;
                        if (pending == null) {
                            ingress = SurfaceControlHandle.INSTANCE;
                        } else {
                            frameState.pendingFailure = null;
                            ingress = frameState.recordFailure(pending);
                        }
                    } else ingress = SurfaceControlHandle.INSTANCE;
                }
                if (!ingress.equals(SurfaceControlHandle.INSTANCE)) {
                    if (ingress.equals(RefreshRateController.INSTANCE)) {
                        releaseHandleIfMatches(handle.startUs, handle.endUs);
                        return true;
                    } else if (ingress instanceof ProducerExtent) {
                        lastSkipReason = "async:glRenderFailure";
                        releaseWithRequest(((ProducerExtent) ingress).request);
                        return false;
                    }
                }

                // An exhausted identity, such as one marked by handleFailedSubmit, is rejected
                // here.
                synchronized (frameState) {
                    if (frameState.matches(handle.startUs, handle.endUs) && frameState.exhausted) {
                        lastSkipReason = "identityRejected";
                        return false;
                    }
                }

                // The counters are read before the locked update so that changes made by it can be
                // detected below.
                long beforePublish = handle.supersededCount;
                long beforeLatest = handle.droppedCount;
                long now = ((Number) timeSource.invoke()).longValue();
                boolean retained;
                // The mesh arrays are copied, so later changes to frame.mesh do not reach the
                // captured frame. The final flag comes from the frame.
                InkMesh mesh = new InkMesh(
                        Arrays.copyOf(frame.mesh.vertices, frame.mesh.vertices.length),
                        Arrays.copyOf(frame.mesh.texCoords, frame.mesh.texCoords.length),
                        Arrays.copyOf(frame.mesh.indices, frame.mesh.indices.length),
                        pixelRatio, offsetX, offsetY,
                        Arrays.copyOf(frame.mesh.normals, frame.mesh.normals.length),
                        Arrays.copyOf(frame.mesh.colors, frame.mesh.colors.length),
                        frame.mesh.vertexCount,
                        frame.isFinal);
                long startedAt = frame.revision;

                // Under the handle's lock, an INVALIDATED handle drops the capture and counts it
                // in droppedCount. Otherwise the capture replaces handle.pending. State ordinal 0
                // becomes SCHEDULED, the only case that goes on to scheduling. Ordinals 1 and 2
                // count a superseded capture, and ordinal 3 only keeps the new capture.
                synchronized (handle) {
                    RenderState state = handle.state;
                    if (state == RenderState.INVALIDATED) {
                        handle.droppedCount++;
                        retained = false;
                    } else {
                        handle.pending = new GlCapturedMeshFrame(handle.startUs, handle.endUs, startedAt, now, mesh);
                        int ordinal = state.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1 && ordinal != 2) {
                                if (ordinal != 3) {
                                    throw new NoWhenBranchMatchedException();
                                }
                            } else {
                                handle.supersededCount++;
                            }
                            retained = false;
                        } else {
                            handle.state = RenderState.SCHEDULED;
                            handle.peakQueued = Math.max(handle.peakQueued, 1);
                            retained = true;
                        }
                    }
                }

                // lastGap counts every capture that reaches here, lastDuration counts the
                // superseded ones, and coalesced counts drops.
                boolean superseded = handle.supersededCount > beforePublish;
                synchronized (metrics) {
                    metrics.lastGap++;
                    if (superseded) metrics.lastDuration++;
                }
                boolean coalesced = handle.droppedCount > beforeLatest;
                if (coalesced) {
                    synchronized (metrics) {
                        metrics.coalesced++;
                    }
                } else {
                    synchronized (metricsLock) {
                    }
                }
                // peakQueued is raised to at least 1 when a handle is scheduled; a value above 1
                // is reported through metrics.onFailure.
                if (handle.peakQueued > 1) metrics.onFailure();

                // A capture that was not scheduled but not dropped returns true. Its mesh was
                // stored in handle.pending.
                if (!retained) {
                    if (handle.droppedCount != beforeLatest) {
                        return false;
                    }
                } else {
                    boolean idle;
                    synchronized (stateMonitor) {
                        idle = activeFrame == null;
                    }
                    // A newly scheduled capture is submitted only when no managed clear is active
                    // and canSchedule allows it. frame.isFinal is passed, so a final frame always
                    // gets the slot. Otherwise the handle stays SCHEDULED and the call returns
                    // true.
                    if (idle && canSchedule(handle, frame.isFinal)) {
                        Object submitResult;
                        try {
                            DispatchFunction task = new DispatchFunction(6, session, handle);
                            boolean schedulable;
                            if (handle.cancelled) {
                                schedulable = false;
                            } else {
                                task.invoke();
                                schedulable = true;
                            }
                            if (schedulable) {
                                metrics.onFlush();
                                recordEvent(this, frame, "scheduled");
                            }
                            submitResult = Boolean.TRUE;
                        } catch (Throwable t) {
                            submitResult = new Result.Failure(t);
                        }
                        // If the kind-6 task throws, a SCHEDULED handle is set back to IDLE, the
                        // exception's simple class name goes into lastSkipReason, and
                        // submitClearRequest(null) only counts metrics.onStart. For example, an
                        // IllegalStateException gives "submitThrow:IllegalStateException".
                        Throwable submitError = submitResult instanceof Result.Failure ? ((Result.Failure) submitResult).exception : null;
                        if (submitError != null) {
                            synchronized (handle) {
                                if (handle.state == RenderState.SCHEDULED)
                                    handle.state = RenderState.IDLE;
                            }
                            lastSkipReason = "submitThrow:".concat(submitError.getClass().getSimpleName());
                            submitClearRequest(null);
                            submitResult = Boolean.FALSE;
                        }
                        return (Boolean) submitResult;
                    }
                }
                return true;
            }
        }
    }

    @Override
    public final String currentReason() {
        return lastSkipReason;
    }

    @Override
    public final boolean isBusy() {
        return false;
    }

    /**
     * This overlay's managed clear, the (ticket, attach, committed) function a canvas presenter's
     * handoff calls (app.canvas.TaskDispatcher kind 0 bound to this compositor).
     */
    public final app.canvas.TaskDispatcher managedClear() {
        return new app.canvas.TaskDispatcher(3, this, FrontBufferedCompositor.class, "startManagedClear",
                "startManagedClear(JLkotlin/jvm/functions/Function1;Lkotlin/jvm/functions/Function1;)Ljava/lang/Object;", 0, 0, 0);
    }

    /** The overlay still shows retained strokes while the retain store holds any. */
    @Override
    public final boolean hasRetainedContent() {
        // Unlike holdsContent, this takes only the store's lock and ignores liveIds, mismatchFlag,
        // pendingFrameId and pendingCount.
        RetainedStrokeStore store = retainState;
        synchronized (store) {
            return store.pending != null || store.queued != null || !((Collection) store.retainedIds).isEmpty();
        }
    }

    // Allows one submission per display frame and posts the frame-boundary callback once.
    public final boolean canSchedule(PreviewSource handle,
                                     boolean hasStroke) {
        // Example with the layer attached and nothing pending: a first call without a stroke takes
        // the slot, sets retryPending, posts the boundary and returns true. A second call without
        // a stroke, before the slot is freed, parks its source in pendingHandle and returns false
        // without posting again. A call with a stroke always returns true and drops any parked
        // source. With no attached layer, every call returns true.
        boolean scheduleBoundary = true;
        if (layerAttached) {
            FrontBufferLayer l = frontBufferLayer;
            if (l != null) {
                boolean supersededByNextStroke;
                synchronized (this.stateLock) {
                    if (hasStroke) supersededByNextStroke = true;
                    else supersededByNextStroke = !this.retryPending;
                    if (supersededByNextStroke) {
                        this.retryPending = true;
                        if (hasStroke) {
                            this.pendingHandle = null;
                        }
                    } else {
                        this.pendingHandle = handle;
                    }
                    if (!this.invalidateScheduled) {
                        this.invalidateScheduled = true;
                    } else {
                        scheduleBoundary = false;
                    }
                }
                if (scheduleBoundary) {
                    FunctionRef onBoundary = new FunctionRef(
                            0,
                            this,
                            FrontBufferedCompositor.class,
                            "onDisplayFrameBoundary",
                            "onDisplayFrameBoundary()V",
                            0,
                            0,
                            0);

                    l.activity.runOnUiThread(new ActionRunnable(10, onBoundary));
                }
                return supersededByNextStroke;
            }
        }

        return true;
    }

    /**
     * Hides the overlay. An active managed clear is ended by releasing everything, and the worker
     * is told at once, with equal start and end times and clientCompleted false. Otherwise a clear
     * is begun. With no renderer, the frame state is reset and the worker is told at once. A
     * deferred clear waits for the retained submission, and any other clear is finished right
     * away.
     */
    public final void clearOverlay(HideCompletionHandler worker) {
        Long activeGeneration;
        MeshRenderFailure request = null;
        synchronized (stateMonitor) {
            ManagedClear frame = this.activeFrame;
            if (frame != null) {
                activeGeneration = frame.ticket;
            } else {
                activeGeneration = null;
            }
        }

        if (activeGeneration != null) {
            releaseActiveFrame(activeGeneration);
            if (worker != null) {
                long now = ((Number) timeSource.invoke()).longValue();
                worker.invoke(new GlHideCompletion(now, now, false));
            }
            return;
        }

        RendererHandle session = this.renderer;
        // Only a clear with no worker carries a "clear" failure request for the current identity;
        // finishOverlay submits it if clearing the renderer throws.
        if (worker == null) {
            Pair range = null;
            synchronized (frameState) {
                if (frameState.startSequence != null && frameState.endSequence != null) {
                    range = new Pair(frameState.startSequence, frameState.endSequence);
                }
            }
            if (range != null) {
                request = new MeshRenderFailure(
                        ((Number) range.getFirst()).longValue(),
                        ((Number) range.getSecond()).longValue(),
                        "clear");
            }
        }

        RendererClearAction action = beginOverlay(session, worker, request);

        if (session == null) {
            resetFrameState();
            if (worker != null) {
                long now = ((Number) timeSource.invoke()).longValue();
                worker.invoke(new GlHideCompletion(now, now, false));
            }
        } else if (action != null && action.deferred) {
            // Deferred clears are finished once the pending retained submission completes.
        } else if (action != null) {
            finishOverlay(action);
        } else {
            androidx.lifecycle.s_2.n("Required value was null.");
        }
    }

    /**
     * Resets frameState and swaps out the live handle under handleMonitor, invalidates the old
     * handle outside the lock, then frees the per-frame slot.
     */
    public final void resetFrameState() {
        PaintSchedule prev;
        synchronized (handleMonitor) {
            this.frameState.reset();
            prev = (PaintSchedule) this.liveHandle.getAndSet(null);
        }
        if (prev != null) {
            invalidateHandle(prev);
        }
        clearPendingHandle();
    }

    public final void completeListener(PendingClear pc, boolean clientCompleted) {
        ConcurrentHashMap.KeySetView listeners = pendingListeners;
        try {
            long now = ((Number) timeSource.invoke()).longValue();
            StrokeStats stats = metrics;
            // The compare-and-set makes the listener fire at most once. Latency is recorded only
            // for client completions. Example: queuedAtNanos 1000000, now 3500000 gives 2500 us. A
            // negative elapsed time counts as 0.
            if (pc.delivered.compareAndSet(false, true)) {
                if (clientCompleted) {
                    long elapsedNs = now - pc.queuedAtNanos;
                    long us = (elapsedNs < 0L ? 0L : elapsedNs) / 1000L;
                    synchronized (stats) {
                        stats.maxLatency = Math.max(stats.maxLatency, us >= 0L ? us : 0L);
                    }
                }
                Function1 l = pc.onHidden;
                if (l != null) {
                    l.invoke(new GlHideCompletion(pc.queuedAtNanos, now, clientCompleted));
                }
            }
        } finally {
            // The removal sits in finally, so a delivered entry leaves pendingListeners even when
            // onHidden throws.
            if (pc.delivered.get()) {
                listeners.remove(pc);
            }
        }
    }

    /**
     * Records a new (stroke id, generation) pair; repeating the pending pair does nothing.
     * Example: with another pair pending, a tracker rejected for (7, 3) is left alone by
     * updateViewport(7, 3), but for (7, 4) it gets a new cache and zeroed timings. submitAction
     * receives the pair before it is stored.
     */
    public final void updateViewport(long start, long end) {
        Long boxedStart = start;
        Long boxedEnd = end;
        Pair viewport = new Pair(boxedStart, boxedEnd);
        AtomicReference pendingViewport = this.pendingViewport;
        if (Intrinsics.areEqual(pendingViewport.get(), viewport)) {
            return;
        }
        StrokeRenderer tracker = this.frameTracker;
        Long appliedStart;
        Long appliedEnd;
        // start and end are a stroke id and generation. A prepared tracker not already rejected
        // for exactly this pair gets a fresh cache for it and zeroed GPU timings, and its
        // rejection is cleared.
        if (tracker != null && !tracker.released && tracker.prepared && (!tracker.burstRejected
                || (appliedStart = tracker.strokeId) == null || appliedStart.longValue() != start
                || (appliedEnd = tracker.generation) == null || appliedEnd.longValue() != end)) {
            tracker.cache = new StrokeRenderCache(start, end);
            GpuTimer buffers = tracker.resources.occlusionQueries;
            // Only a GpuTimer that reports support is touched. Its results are collected first,
            // then the totals, sample counts and every histogram row are zeroed.
            if (buffers != null && buffers.supported) {
                buffers.collectResults();
                Arrays.fill(buffers.totalMicros, 0L);
                Arrays.fill(buffers.sampleCounts, 0L);
                long[][] rows = buffers.histograms;
                for (long[] row : rows) {
                    Arrays.fill(row, 0L);
                }
            }
            tracker.burstRejected = false;
            tracker.strokeId = null;
            tracker.generation = null;
        }
        Long startValue = start;
        Long endValue = end;
        submitAction.invoke(startValue, endValue);
        pendingViewport.set(viewport);
    }

    /**
     * Ends the managed clear only when its ticket equals the given generation. The committed
     * listener is taken at most once through the clear's delivered flag. The overlay is then
     * released with the SurfaceView removed, and the listener receives FALSE outside the lock.
     */
    public final void releaseActiveFrame(long generation) {
        ManagedClear frame;
        Function1 listener = null;
        synchronized (this.stateMonitor) {
            frame = this.activeFrame;
            if (frame == null || frame.ticket != generation) return;
            this.activeFrame = null;
            if (frame.delivered.compareAndSet(false, true)) {
                listener = frame.committed;
            }
        }
        releaseInternal(true);
        if (listener != null) {
            listener.invoke(Boolean.FALSE);
        }
    }

    /**
     * Ends a managed clear in its DRAINING phase once the retain store has neither a pending nor a
     * queued submission, then resubmits the live handle. In any other case it returns without
     * change.
     */
    public final void drainPending() {
        PaintSchedule handle;
        synchronized (this.stateMonitor) {
            ManagedClear frame = this.activeFrame;
            if (frame == null) return;
            if (frame.phase != ManagedClearPhase.DRAINING) return;

            RetainedStrokeStore scheduler = this.retainState;
            boolean waitForSlotRelease;
            synchronized (scheduler) {
                waitForSlotRelease = scheduler.pending != null;
            }
            if (waitForSlotRelease) return;
            synchronized (scheduler) {
                waitForSlotRelease = scheduler.queued != null;
            }
            if (waitForSlotRelease) return;

            this.activeFrame = null;
            handle = (PaintSchedule) this.liveHandle.get();
        }
        if (handle != null) {
            resubmitFrame(handle);
        }
    }

    /**
     * Records an "invalidated" event for the handle's identity before invalidating it.
     */
    public final void invalidateHandle(PaintSchedule h) {
        recordFrameEvent(h.startUs, h.pendingTimeUs(), h.endUs, "invalidated");
        h.invalidate();
    }

    /**
     * True only when a is the live PaintSchedule, it carries b's stroke id and generation, and
     * that identity is not exhausted in frameState.
     */
    public final boolean isCurrentHandle(PreviewSource a, GlCapturedMeshFrame b) {
        PaintSchedule h = (PaintSchedule) (a instanceof PaintSchedule ? a : null);
        if (h != null && liveHandle.get() == h) {
            if (h.startUs == b.strokeId && h.endUs == b.generation) {
                AttemptState a2 = frameState;
                synchronized (a2) {
                    if (a2.matches(b.strokeId, b.generation) && a2.exhausted) return false;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Clears the renderer for one clear action. It posts a kind-4 task, empties the pending and
     * released buffers, sets needsClear, renders the multi-buffered layer and posts a kind-1
     * RenderTeardown. On success, the frame state is reset and any stored clear color is posted as
     * a kind-5 task. On a throw, the listener is completed as not client-completed, the action's
     * failure request is submitted and the overlay is released.
     */
    public final void finishOverlay(RendererClearAction clear) {
        try {
            Object op;
            try {
                DispatchFunction clearTask = new DispatchFunction(4, this, clear);
                clear.renderer.post(clearTask);

                FrontBufferedRenderer target = clear.renderer.renderer;
                c.a queue = target.pendingBuffers;
                ReentrantLock lock = (ReentrantLock) queue.c;
                lock.lock();
                try {
                    queue.b = 0;
                    ((ArrayList) queue.d).clear();
                } finally {
                    lock.unlock();
                }
                target.releasedBuffers.clear();
                target.needsClear.set(true);
                GLFrameBufferRenderer scheduler = target.multiBufferRenderRequest;
                if (scheduler != null) {
                    scheduler.render();
                }

                RenderTeardown commitTask = new RenderTeardown(this, 1);
                clear.renderer.post(commitTask);

                op = Unit.INSTANCE;
            } catch (Throwable t) {
                op = new Result.Failure(t);
            }

            boolean success = !(op instanceof Result.Failure);
            if (success) {
                resetFrameState();
                Pair color = (Pair) this.lastClearColor.getAndSet(null);
                if (color != null) {
                    RendererHandle session = this.renderer;
                    if (session != null) {
                        DispatchFunction resetTask = new DispatchFunction(5, this, color);
                        session.post(resetTask);
                    }
                }
            } else {
                completeListener(clear.marker, false);
                submitClearRequest(clear.failure);
                releaseInternal(true);
            }
        } finally {
            // The finally block decrements pendingCount on every path and fails its check if the
            // count is already zero, so each action from beginOverlay must reach here exactly
            // once.
            synchronized (stateMonitor) {
                if (pendingCount <= 0) {
                    throw new IllegalStateException("Check failed.");
                }
                pendingCount--;
            }
        }
    }

    /**
     * Releases the handle for the request's identity first, then hands the request to the
     * dispatcher as a kind-0 DispatchTask.
     */
    public final void releaseWithRequest(MeshRenderFailure request) {
        releaseHandleIfMatches(request.strokeId, request.generation);
        dispatcher.invoke(new DispatchTask(this, request, 0));
    }
}
