package ink.render;

import android.app.Activity;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.surface.ActionRunnable;
import app.log.AppLogger;
import callbacks.RetainCallback;
import collections.ArrayDeque2;
import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.EmptyItemSet;
import collections.EmptyItems;
import collections.ListUtils;
import collections.MapBuilders;
import collections.SetBuilders;
import core.FailedResult;
import core.Pair2;
import core.ResultUtils;
import core.UnexpectedStateException;
import core.UnitValue;
import diagnostics.stall.StallWatchdogHolder;
import glrender.FrontBufferedRenderer;
import glthread.FrameScheduler;
import glthread.SchedulerRegistry;
import intrinsics.Equality;
import ink.render.FunctionRef;
import intrinsics.LambdaBase;
import markers.MutableMarker;
import markers.ReadOnlyMarker;
import pool.SizedPool;
import queue.LockedQueue;
import search.TextSearch;
import signals.ClearSignal;
import text.Truncation;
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
    public static final Set DISPATCHED_EVENTS = SetBuilders.setOf((Object[]) new String[]{"activityPause", "activityDestroy", "canvasModeChanged", "release", "glRenderFailure"});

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
    public final LambdaBase frameListener;
    public final FunctionRef onWarmup;
    public final FunctionRef onRelease;
    public final Object stateLock;
    public PaywallSessionSlot renderer;
    public StrokeRenderer frameTracker;
    public final AtomicReference pendingViewport;
    public final Object stateMonitor;
    public final Object handleMonitor;

    public final AtomicBoolean mismatchFlag;
    public final AtomicReference liveHandle;
    public final AtomicLong generation;
    public final ConcurrentLinkedQueue pendingTasks;
    public final ConcurrentHashMap.KeySetView pendingListeners;

    public final RetainScheduler retainState;
    public final AttemptState frameState;
    public final AtomicReference lastClearColor;
    public final AtomicBoolean warmupBusy;
    public final AtomicBoolean shaderWarmed;
    public final AtomicBoolean warmupFailed;
    public final StrokeStats metrics;
    public final MeshRenderHelperHolder metricsLock;
    public final ConcurrentHashMap frameStartTimes;
    public final ConcurrentHashMap frameEndTimes;

    public BackendKind backendKind;
    public float pixelRatio;
    public float offsetX;
    public float offsetY;
    public volatile CanvasClip damageRect;
    public boolean pendingRelease;
    public SurfaceView surfaceView;
    public String warmupError;

    public volatile boolean layerAttached;
    public final ArrayDeque2 layerQueue;
    public Long pendingFrameId;
    public boolean invalidateScheduled;
    public PreviewSource pendingHandle;
    public boolean retryPending;
    public Long lastSeenGeneration;
    public int pendingCount;
    public ManagedClear activeFrame;
    public Pair2 lastFrameColor;
    public Pair2 lastColorSpace;
    public boolean isReleased;
    public String lastSkipReason;
    public String lastRetainReason;

    public FrontBufferedCompositor(
        MainActivity activity,
        Function1 frameListener,
        Function2 onWarmup,
        Function2 onRelease
    ) {
        ProviderFactory scheduler = ProviderFactory.SURFACE_POOL;
        ChannelHandler dispatcher = new ChannelHandler(activity, 0);
        InkDebugLogger timeoutRunner = InkDebugLogger.POST_DELAYED;
        NanoClock timeSource = NanoClock.instance;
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
        this.frameListener = (LambdaBase) frameListener;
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
        this.onWarmup = (FunctionRef) onWarmup;
        this.onRelease = (FunctionRef) onRelease;
        this.onCleanup = onCleanup;
        this.debugMetaCache = debugMetaCache;
        this.stateLock = new Object();
        this.renderer = null;
        this.frameTracker = null;
        this.pendingViewport = new AtomicReference<>(null);
        RetainScheduler retainScheduler = new RetainScheduler();
        // Retained submission ids start at 1.
        retainScheduler.nextId = 1L;
        EmptyItems emptyList = EmptyItems.INSTANCE;
        retainScheduler.pendingFrames = emptyList;
        retainScheduler.acceptedFrames = emptyList;
        retainScheduler.acceptedIds = retainScheduler.pendingIds = EmptyItemSet.INSTANCE;
        this.retainState = retainScheduler;
        this.stateMonitor = new Object();
        this.handleMonitor = new Object();
        this.mismatchFlag = new AtomicBoolean(false);
        this.liveHandle = new AtomicReference<>(null);
        // The generation starts at 1. Every clear increments it.
        this.generation = new AtomicLong(1L);
        this.pendingTasks = new ConcurrentLinkedQueue<>();
        this.pendingListeners = ConcurrentHashMap.newKeySet();
        this.layerQueue = new ArrayDeque2();
        this.frameState = new AttemptState();
        this.lastClearColor = new AtomicReference<>(null);
        this.warmupBusy = new AtomicBoolean(false);
        this.shaderWarmed = new AtomicBoolean(false);
        this.warmupFailed = new AtomicBoolean(false);
        this.metrics = new StrokeStats();
        this.metricsLock = new MeshRenderHelperHolder(0);
        this.frameStartTimes = new ConcurrentHashMap<>();
        this.frameEndTimes = new ConcurrentHashMap<>();
        this.backendKind = BackendKind.CANVAS;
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
        // 7936 to 7939 are GL_VENDOR, GL_RENDERER, GL_VERSION and GL_EXTENSIONS. glGetString can
        // return null, for example without a current context, hence the fallbacks.
        String vendor = GLES20.glGetString(7936);
        String extensions = "";
        // Each driver string is cut to 160 characters.
        String vendorText = Truncation.take(160, vendor == null ? "" : vendor);
        String rendererName = GLES20.glGetString(7937);
        String rendererText = Truncation.take(160, rendererName == null ? "" : rendererName);
        String version = GLES20.glGetString(7938);
        String versionText = Truncation.take(160, version == null ? "" : version);
        String extensionList = GLES20.glGetString(7939);
        if (extensionList != null) {
            // An empty extension list makes both capability flags false.
            extensions = extensionList;
        }
        Pair2[] entries = new Pair2[5];
        boolean hasSrgbWriteControl = TextSearch.contains(extensions, "GL_EXT_sRGB_write_control");
        boolean hasDisjointTimerQuery = TextSearch.contains(extensions, "GL_EXT_disjoint_timer_query");
        MethodChannel channel = AppLogger.channel;
        entries[0] = new Pair2("vendor", vendorText);
        entries[1] = new Pair2("renderer", rendererText);
        entries[2] = new Pair2("version", versionText);
        Boolean srgbFlag = hasSrgbWriteControl;
        entries[3] = new Pair2("hasSrgbWriteControl", srgbFlag);
        Boolean timerFlag = hasDisjointTimerQuery;
        entries[4] = new Pair2("hasDisjointTimerQuery", timerFlag);
        AppLogger.log("nativeMeshInk: gl compositor initialized", MapBuilders.mapOf(entries), 4);
    }

    public static LayoutBounds createRequest(NativeMeshFrame frame, String reason) {
        return new LayoutBounds(frame.strokeId, frame.generation, reason);
    }

    /**
     * The handle is cleared only if it still matches, so a newer handle installed by drawStroke is
     * never dropped. Invalidation runs outside handleMonitor.
     */
    public final void releaseHandleIfMatches(long strokeId, long generation) {
        PaintSchedule target = null;
        synchronized (handleMonitor) {
            PaintSchedule h = (PaintSchedule) this.liveHandle.get();
            if (h != null && h.strokeId == strokeId && h.generation == generation) {
                this.liveHandle.set(null);
                target = h;
            }
        }
        if (target != null) {
            invalidateHandle(target);
        }
    }

    /**
     * Failures for a stale stroke id or generation, or for an exhausted attempt, produce
     * SurfaceControlHandle and are ignored.
     */
    public final void applyRetryState(LayoutBounds request) {
        RetryOutcome outcome;
        synchronized (frameState) {
            if (frameState.isCurrent(request.strokeId, request.generation) && !frameState.exhausted) {
                outcome = frameState.registerFailure(request);
            } else {
                outcome = SurfaceControlHandle.INSTANCE;
            }
        }
        if (outcome.equals(SurfaceControlHandle.INSTANCE)) {
            return;
        }
        // RefreshRateController only counts a fallback. ProducerExtent also releases the matching
        // handle and dispatches its request.
        if (outcome.equals(RefreshRateController.INSTANCE)) {
            metrics.markFallback();
        } else if (outcome instanceof ProducerExtent) {
            metrics.markFallback();
            releaseWithRequest(((ProducerExtent) outcome).request);
        }
    }

    /**
     * A fallback is counted even when the request is null. Only a non-null request is dispatched.
     */
    public final void submitClearRequest(LayoutBounds request) {
        metrics.markFallback();
        if (request == null) return;
        dispatcher.invoke(new DispatchTask(this, request, 1));
    }

    /**
     * Reports a mismatch at most once per generation. lastSeenGeneration stays equal to the
     * current generation until beginOverlay or snapshotForManagedClear bumps the generation and
     * nulls it.
     */
    public final void onRetainMismatch(String reason) {
        MismatchBatch batch;
        synchronized (stateMonitor) {
            long current = generation.get();
            if (retainState.activeId() != null || !retainState.retained().isEmpty()) {
                Long seen = lastSeenGeneration;
                if (seen == null || seen.longValue() != current) {
                    lastSeenGeneration = current;
                    Iterable retained = retainState.retained();
                    // The frames are copied before drain is called, so the batch keeps the frames
                    // retained at the moment the mismatch was seen.
                    ArrayList frames = new ArrayList<>(CollectionUtils.sizeOrDefault(retained, 10));
                    for (FrameParam frameParam : (Iterable<FrameParam>) retained) {
                        frames.add(frameParam.frame);
                    }
                    ArrayList callbacks = retainState.drain(reason);
                    batch = new MismatchBatch(frames, callbacks);
                } else {
                    batch = null;
                }
            } else {
                batch = null;
            }
        }
        if (batch == null) {
            metrics.markMismatchSkipped();
            return;
        }
        // If the batch holds no frames, the event goes to the live handle. Without a live handle,
        // it goes to whatever retainState still reports as retained.
        if (batch.frames.isEmpty()) {
            PaintSchedule handle = (PaintSchedule) liveHandle.get();
            if (handle != null) {
                recordFrameEvent(handle.strokeId, handle.revision(), handle.generation, "mismatch");
            } else {
                Iterator iterator = retainState.retained().iterator();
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
            metrics.markRetainMismatch();
        }
        // The flag is set before the drained callbacks run, so isReady already reports true while
        // they execute.
        mismatchFlag.set(true);
        for (InvokerHolder invoker : (ArrayList<InvokerHolder>) batch.callbacks) {
            invoker.run();
        }
        // Only the first retained frame is used to build the fallback request.
        NativeMeshFrame first = (NativeMeshFrame) ListUtils.firstOrNull(batch.frames);
        if (first != null) {
            metrics.markFallback();
            LayoutBounds request = createRequest(first, reason);
            dispatcher.invoke(new DispatchTask(this, request, 2));
        }
    }

    /**
     * Runs once. Later calls return immediately because isReleased stays set.
     */
    public final void releaseInternal(boolean removeView) {
        if (this.isReleased) return;
        this.isReleased = true;
        StallWatchdogHolder instance = StallWatchdogHolder.INSTANCE;
        String message = "releaseInternal removeSurfaceView=" + removeView;
        StallWatchdogHolder.watchdog.breadcrumb(SystemClock.elapsedRealtime(), "glOverlay", message);

        // A null session clears without queuing a renderer clear. It still bumps the generation,
        // drains retained callbacks and drops the live handle.
        beginOverlay(null, null, null);

        ConcurrentHashMap.KeySetView listeners = this.pendingListeners;
        boolean deferredClientCompletion = false;
        // The listeners are copied first because completeListener removes entries from the set.
        // They are completed with clientCompleted false.
        Iterator iterator = ((List<PendingClear>) ListUtils.toList(listeners)).iterator();
        while (iterator.hasNext()) {
            completeListener((PendingClear) iterator.next(), deferredClientCompletion);
        }

        ArrayList completions;
        int pendingStrokes;
        PendingStroke pendingStroke;
        StrokeStats stats = this.metrics;
        // Queued completions are collected under the metrics lock and invoked after it is
        // released. Finish entries come before stroke entries.
        synchronized (stats) {
            stats.pendingStart = null;
            pendingStrokes = stats.finishQueue.count + stats.strokeQueue.count;
            completions = new ArrayList(pendingStrokes);

            while (!stats.finishQueue.isEmpty()) {
                PendingFinish pendingFinish = (PendingFinish) stats.finishQueue.removeFirst();
                completions.add(new ListenerCall(pendingFinish.counters, pendingFinish.callback));
            }

            while (!stats.strokeQueue.isEmpty()) {
                pendingStroke = (PendingStroke) stats.strokeQueue.removeFirst();
                completions.add(new ListenerCall(
                        stats.snapshot(
                                pendingStroke.startUs,
                                pendingStroke.endUs,
                                pendingStroke.strokeCount),
                        pendingStroke.callback));
            }
        }

        iterator = completions.iterator();
        while (iterator.hasNext()) {
            ListenerCall call = (ListenerCall) iterator.next();
            call.callback.invoke(call.counters);
        }

        // renderer is nulled before teardown so concurrent paths already see no renderer.
        PaywallSessionSlot slot = this.renderer;
        this.renderer = null;
        if (slot != null) {
            RenderTeardown teardown = new RenderTeardown(this, 3);
            FrontBufferedRenderer target = slot.frontRenderer;
            SchedulerRegistry scheduler = target.renderScheduler;
            // A second release of the same renderer only logs a warning.
            if (target.released) {
                Log.w("GLFrontBufferedRenderer",
                        "Attempt to release GLFrontBufferedRenderer that is already released");
            } else {
                target.release(teardown);

                scheduler.detach(target.renderCallback);
                if (target.enabled) {
                    SchedulerRegistry.stop(scheduler);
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

        if (removeView && this.surfaceView != null) {
            RemoveViewTask removeTask = new RemoveViewTask(this, this.surfaceView, 0);
            Activity activity = this.activity;
            boolean runOnUi = false;
            // Without an activity the view removal runs on the calling thread.
            if (activity == null) {
                runOnUi = true;
            } else {
                activity.runOnUiThread(removeTask);
            }
            if (runOnUi) {
                removeTask.run();
            }
        }
        // These fields are reset even when removeView is false.
        this.surfaceView = null;
        this.pendingRelease = false;
        resetFrameState();
    }

    /**
     * Only the first failure of the current, non-exhausted attempt releases the handle and
     * dispatches a fallback. It also marks the attempt exhausted, so later failures are ignored
     * until drawStroke starts a new attempt. A repeat failure after failedOnce does nothing.
     */
    public final void handleFailedSubmit(GlCapturedMeshFrame source, String reason) {
        LayoutBounds request = new LayoutBounds(source.strokeId, source.generation, reason);
        Object outcome;
        synchronized (frameState) {
            if (frameState.isCurrent(source.strokeId, source.generation) && !frameState.exhausted) {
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
            metrics.markFallback();
            releaseWithRequest(((ProducerExtent) outcome).request);
        }
    }

    /**
     * The caller must already hold stateMonitor. Otherwise s_2.l is called and null is returned.
     */
    public final ManagedClearSnapshot snapshotForManagedClear() {
        if (Thread.holdsLock(stateMonitor)) {
            // Bumping the generation invalidates retained submissions enqueued earlier, because
            // submitRetained compares generations.
            generation.incrementAndGet();
            lastSeenGeneration = null;
            ArrayList callbacks = retainState.drain("managedClear");
            RetainScheduler scheduler = retainState;
            synchronized (scheduler) {
                // Starting a managed clear requires that no retained slot is active.
                if (scheduler.activeSlot != null) {
                    throw new IllegalStateException("Check failed.");
                }
                scheduler.clearing = true;
            }
            mismatchFlag.set(false);
            Pair2 viewport;
            PaintSchedule previous;
            synchronized (handleMonitor) {
                if (!Thread.holdsLock(handleMonitor)) {
                    throw new IllegalStateException("Check failed.");
                }
                viewport = (Pair2) pendingViewport.get();
                // The viewport is returned only when it differs from the last one recorded in
                // lastColorSpace. An unchanged or missing viewport yields null.
                if (viewport == null || Equality.areEqual(lastColorSpace, viewport)) {
                    viewport = null;
                } else {
                    lastColorSpace = viewport;
                }
                frameState.reset();
                previous = (PaintSchedule) liveHandle.getAndSet(null);
            }
            return new ManagedClearSnapshot(callbacks, previous, viewport);
        }
        androidx.lifecycle.s_2.l("Check failed.");
        return null;
    }

    public final void clearPendingHandle() {
        synchronized (this.stateLock) {
            this.retryPending = false;
            this.pendingHandle = null;
        }
    }

    public final RendererClearAction beginOverlay(
        PaywallSessionSlot session,
        Function1 listener,
        LayoutBounds fatalRequest
    ) {
        RendererClearAction commit;
        ArrayList retainedCallbacks;
        Pair2 colorSpace;
        Object oldHandle;
        // Lock order here is stateMonitor, then handleMonitor. snapshotForManagedClear and isReady
        // follow the same order, with retainState nested inside stateMonitor. drawStroke nests
        // frameState inside handleMonitor. Keep new code to these orders.
        synchronized (stateMonitor) {
            long clearGeneration = this.generation.get();
            // A retained submission is in flight while pendingFrameId is set. In that case the
            // clear is queued on layerQueue instead of being run by the caller. submitRetained
            // finishes it once that submission returns.
            boolean deferDirectClear = session != null && pendingFrameId != null;
            commit = null;
            if (session != null) {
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

            // The generation is bumped after the pending listener captured the old value. Any
            // submitRetained started under the old generation then sees a mismatch and does not
            // claim the retained slot.
            this.generation.incrementAndGet();
            this.lastSeenGeneration = null;
            retainedCallbacks = this.retainState.drain("overlayCleared");
            this.mismatchFlag.set(false);
            synchronized (this.handleMonitor) {
                if (session != null) {
                    if (!Thread.holdsLock(this.handleMonitor)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    colorSpace = (Pair2) this.pendingViewport.get();
                    if (colorSpace != null && !Equality.areEqual(this.lastColorSpace, colorSpace)) {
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

        // The old handle is invalidated and the drained callbacks run only after stateMonitor is
        // released. This way callbacks that re-enter the compositor cannot deadlock on it.
        if (oldHandle != null) {
            invalidateHandle((PaintSchedule) oldHandle);
        }

        for (InvokerHolder invoker : (ArrayList<InvokerHolder>) retainedCallbacks) {
            invoker.run();
        }

        // After a clear, finishRender finds no times for earlier strokes and reports 0 for start
        // and end.
        frameStartTimes.clear();
        frameEndTimes.clear();
        // lastClearColor is only set when a session exists. finishOverlay consumes it and posts
        // the reset to that session.
        if (session != null && colorSpace != null) {
            this.lastClearColor.set(colorSpace);
        }
        return commit;
    }

    /**
     * Skipped while a managed clear is active. drainPending calls this again after clearing
     * activeFrame.
     */
    public final void resubmitFrame(PreviewSource source) {
        boolean ok = true;
        boolean active;
        synchronized (stateMonitor) {
            active = activeFrame != null;
        }
        if (active) return;

        PaywallSessionSlot session = renderer;
        // Without a valid session the source is invalidated instead of submitted.
        if (session == null || !session.isValid()) {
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
                GlCapturedMeshFrame captured = handle.captured;
                force = captured != null && captured.mesh.isFinal;
            }
        } else {
            force = true;
        }
        if (!canSchedule(source, force)) return;

        if (isHandle) {
            PaintSchedule handle = (PaintSchedule) source;
            recordFrameEvent(handle.strokeId, handle.revision(), handle.generation, "scheduled");
        }
        Object result;
        try {
            if (!(source instanceof PaintSchedule)) {
                session.submit(source);
            } else {
                DispatchFunction task = new DispatchFunction(6, session, source);
                // A handle cancelled between canSchedule and submit is not submitted. This is not
                // a failure.
                if (((PaintSchedule) source).cancelled) {
                    ok = false;
                } else {
                    task.invoke();
                }
            }
            result = ok;
        } catch (Throwable t) {
            result = new FailedResult(t);
        }

        if (ResultUtils.exceptionOrNull(result) != null) {
            if (isHandle) {
                PaintSchedule handle = (PaintSchedule) source;
                long strokeId = handle.strokeId;
                long handleGeneration = handle.generation;
                LayoutBounds create = new LayoutBounds(strokeId, handleGeneration, "frontResubmit");
                boolean publish = false;
                synchronized (frameState) {
                    // pendingFailure is published once per attempt, so the fallback metric counts
                    // once. removeStroke later consumes it.
                    if (frameState.isCurrent(strokeId, handleGeneration)
                            && !frameState.exhausted) {
                        if (frameState.pendingFailure == null) {
                            publish = true;
                            frameState.pendingFailure = create;
                        }
                    }
                }
                if (publish) metrics.markFallback();
                invalidateHandle(handle);
            } else {
                source.invalidate();
            }
        }
    }

    public final void requestRenderer() {
        PaywallSessionSlot slot = this.renderer;
        // The compare-and-set lets only one warmup request be posted while warmupBusy stays set.
        if (slot != null && slot.isValid() && this.warmupBusy.compareAndSet(false, true)) {
            RenderTeardown requestTask = new RenderTeardown(this, 4);
            slot.post(requestTask);
        }
    }

    // Keeps only finite, non-empty rectangles.
    public final void updateDamageRect(float left, float top, float right, float bottom) {
        // Comparing abs against Float.MAX_VALUE rejects both infinities and NaN. Example: (0, 0,
        // 0, 10) gives null because right is not greater than left.
        damageRect = Math.abs(left) <= Float.MAX_VALUE && Math.abs(top) <= Float.MAX_VALUE
                && Math.abs(right) <= Float.MAX_VALUE && Math.abs(bottom) <= Float.MAX_VALUE
                && right > left && bottom > top ? new CanvasClip(left, top, right, bottom) : null;
    }

    public final boolean submitRetained(Submission submission, long submitGeneration) {
        NativeMeshFrame frame = ((FrameParam) ListUtils.first(submission.frames)).frame;
        PaywallSessionSlot session = renderer;
        boolean accepted = false;
        if (session == null) {
            submitClearRequest(createRequest(frame, "rendererUnavailable"));
            return false;
        }

        boolean sessionCurrent;
        ArrayList retainedPage;
        synchronized (stateMonitor) {
            // The submission is claimed only if three things hold: no clear has bumped the
            // generation since enqueue, it is still the active retained id, and no other
            // submission is in flight. Setting pendingFrameId makes beginOverlay defer clears
            // until this call completes.
            if (submitGeneration == this.generation.get()) {
                Long activeId = retainState.activeId();
                if (activeId != null
                        && activeId.longValue() == submission.id
                        && pendingFrameId == null) {
                    pendingFrameId = submission.id;
                    Iterable source = submission.frames;
                    ArrayList meshes = new ArrayList<>(CollectionUtils.sizeOrDefault(source, 10));
                    for (FrameParam frameParam : (Iterable<FrameParam>) source) {
                        meshes.add(frameParam.source);
                    }
                    // The renderer receives the meshes followed by one InertTransitionSource
                    // carrying the submission id and generation.
                    retainedPage = ListUtils.plus(meshes,
                            new InertTransitionSource(submission.id, submitGeneration));
                } else {
                    retainedPage = null;
                }
            } else {
                retainedPage = null;
            }
        }
        if (retainedPage == null) {
            // A stale or already-claimed submission counts as handled, not as a failure, so the
            // caller does not fall back.
            return true;
        }

        synchronized (metrics) {
            metrics.retainSubmits++;
        }

        Iterator frames = submission.frames.iterator();
        while (frames.hasNext()) {
            FrameParam frameParam = (FrameParam) frames.next();
            recordEvent(this, frameParam.frame, "retainScheduled");
        }

        Object submitResult;
        try {
            FrontBufferedRenderer target = session.frontRenderer;
            if (!target.released) {
                List retainedSnapshot;
                // A list that is a MutableMarker but not a ReadOnlyMarker is copied, so the
                // renderer keeps its own snapshot. Any other list is passed as is.
                if (!(retainedPage instanceof MutableMarker) || retainedPage instanceof ReadOnlyMarker) {
                    retainedSnapshot = retainedPage;
                } else {
                    ArrayList copy = new ArrayList<>();
                    copy.addAll(retainedPage);
                    retainedSnapshot = copy;
                }
                target.releasedBuffers.add(retainedSnapshot);
                FrameScheduler scheduler = target.multiBufferRenderRequest;
                if (scheduler != null) scheduler.requestRender();
            } else {
                Log.w("GLFrontBufferedRenderer",
                        "Attempt to render to the multi buffered layer when GLFrontBufferedRenderer has been released");
            }
            submitResult = UnitValue.INSTANCE;
        } catch (Throwable t) {
            submitResult = new FailedResult(t);
        }

        Iterable callbacks = EmptyItems.INSTANCE;
        Iterable pages;
        boolean promotedPages;
        synchronized (stateMonitor) {
            // pendingFrameId is cleared only if it still names this submission. Clears queued on
            // layerQueue while it was in flight are taken here and finished below, outside the
            // lock.
            Long pending = pendingFrameId;
            if (pending == null || pending.longValue() != submission.id) {
                pages = callbacks;
            } else {
                pendingFrameId = null;
                pages = ListUtils.toList(layerQueue);
                layerQueue.clear();
            }

            if (submitGeneration == this.generation.get()) {
                Long activeId = retainState.activeId();
                sessionCurrent = activeId != null && activeId.longValue() == submission.id;
            } else {
                sessionCurrent = false;
            }
            // A failed submit that is still current drains the retained callbacks and sends a
            // fallback request; the method then returns false. A successful, still-current submit
            // gets a CommitAction scheduled after the timeoutRunner delay.
            if (!(submitResult instanceof FailedResult)) {
                promotedPages = false;
            } else if (sessionCurrent) {
                callbacks = retainState.drain("renderMultiBufferedLayer");
                sessionCurrent = false;
                promotedPages = true;
            } else {
                promotedPages = false;
                sessionCurrent = false;
            }
        }

        for (InvokerHolder invoker : (Iterable<InvokerHolder>) callbacks) {
            invoker.run();
        }

        for (RendererClearAction clear : (Iterable<RendererClearAction>) pages) {
            finishOverlay(clear);
        }

        if (sessionCurrent) {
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

    @Override
    public final boolean isReady() {
        // During a managed clear only the mismatch flag counts. Otherwise any retained slot, id,
        // in-flight submission or pending clear makes this true.
        synchronized (stateMonitor) {
            if (activeFrame != null) {
                return mismatchFlag.get();
            }
            if (mismatchFlag.get()) {
                return true;
            }
            RetainScheduler scheduler = retainState;
            boolean hasRetained;
            synchronized (scheduler) {
                hasRetained = scheduler.activeSlot != null || scheduler.queuedSlot != null
                        || !((Collection) scheduler.pendingIds).isEmpty()
                        || !((Collection) scheduler.acceptedIds).isEmpty();
            }
            return hasRetained || pendingFrameId != null || pendingCount > 0;
        }
    }

    @Override
    public final boolean dispatchPaint(NativeMeshFrame frame, boolean flush, Function1 onRelease) {
        lastRetainReason = null;
        if (backendKind != BackendKind.GL_FRONT_BUFFER) {
            lastRetainReason = "retain:backendMismatch";
            return false;
        }
        PaywallSessionSlot renderer = this.renderer;
        if (renderer == null) {
            lastRetainReason = "retain:rendererUnavailable";
            submitClearRequest(createRequest(frame, "rendererUnavailable"));
            return false;
        }
        if (!renderer.isValid()) {
            lastRetainReason = "retain:rendererInvalid";
            submitClearRequest(createRequest(frame, "rendererInvalid"));
            return false;
        }

        TriangleMesh src = frame.mesh;
        InkMesh mesh = new InkMesh(
                Arrays.copyOf(src.vertices, src.vertices.length),
                Arrays.copyOf(src.uvs, src.uvs.length),
                Arrays.copyOf(src.indices, src.indices.length),
                pixelRatio,
                offsetX,
                offsetY,
                Arrays.copyOf(src.widths, src.widths.length),
                Arrays.copyOf(src.colors, src.colors.length),
                src.vertexCount,
                true);

        Submission submission;
        long generation;
        // The generation is read in the same locked section as enqueue. submitRetained then
        // compares against the generation the submission was created under.
        synchronized (stateMonitor) {
            submission = retainState.enqueue(
                    new FrameParam(frame, new StrokeSourceImpl(frame, mesh)),
                    flush,
                    ((Number) timeSource.invoke()).longValue(),
                    (RetainCallback) onRelease
            );
            generation = this.generation.get();
        }

        // Cancelling the live handle stops the live path from scheduling once the retained path
        // owns the stroke.
        PaintSchedule handle = (PaintSchedule) liveHandle.get();
        if (handle != null) {
            synchronized (handle.lock) {
                handle.cancelled = true;
            }
        }
        synchronized (this.stateLock) {
            this.pendingHandle = null;
        }
        if (frame.isFinal) {
            frameStartTimes.put(frame.strokeId, frame.startedAt);
        }

        int firstLayers;
        synchronized (retainState) {
            firstLayers = retainState.activeSlot == null ? 0 : 1;
        }
        int secondLayers;
        synchronized (retainState) {
            secondLayers = retainState.queuedSlot == null ? 0 : 1;
        }
        if (firstLayers + secondLayers > 2) {
            metrics.markContention();
        }

        // A null submission means the frame was coalesced into a pending retained submission,
        // which counts as success.
        if (submission == null) {
            synchronized (metrics) {
                metrics.retainCoalesced++;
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

    @Override
    public final void flushBackend() {
        // Without an activity only pendingRelease is set, which blocks further calls until
        // releaseInternal clears it.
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

    @Override
    public final void cancelWithResult(String reason, HideCompletionHandler onComplete) {
        // A fatal fallback completes through the clear's pending listener. Other reasons complete
        // right after clearAll, and report clientCompleted true unless that call released the
        // compositor.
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

    @Override
    public final boolean drawStroke(long strokeId, long generation, BackendKind backendKind, int size, float pixelRatio, float offsetX, float offsetY) {
        if (this.isReleased) {
            this.lastSkipReason = "released";
            return false;
        }
        flushBackend();
        if (backendKind != BackendKind.GL_FRONT_BUFFER) {
            // A non-GL kind is stored, so dispatchPaint and removeStroke then report
            // backendMismatch.
            this.backendKind = backendKind;
            this.lastSkipReason = "backendMismatch";
            return false;
        }
        PaywallSessionSlot slot = this.renderer;
        if (slot == null) {
            this.lastSkipReason = "noRenderer";
            return false;
        } else if (!slot.isValid()) {
            this.lastSkipReason = "rendererInvalid";
            return false;
        } else {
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
            } else if (isReady()) {
                this.lastSkipReason = "retainedHandoffPending";
                return false;
            } else {
                this.lastSkipReason = null;
                this.backendKind = backendKind;
                this.pixelRatio = pixelRatio;
                this.offsetX = offsetX;
                this.offsetY = offsetY;
                PaintSchedule previous;
                // The attempt reset and the handle swap happen under handleMonitor together, so no
                // caller sees the new handle with the old attempt's failures. The previous handle
                // is invalidated outside the lock.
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

    @Override
    public final boolean tryRemove(NativeMeshFrame frame, ClearSignal signal) {
        boolean mismatchFlag = removeStroke(frame);
        if (mismatchFlag) signal.invoke(Boolean.TRUE);
        return mismatchFlag;
    }

    @Override
    public final void dispose() {
        clearOverlay(null);
    }

    @Override
    public final void finishRender(long strokeId, Function1 onComplete) {
        // A missing start or end time is reported as 0.
        Long startTimeUs = (Long) frameStartTimes.remove(strokeId);
        long startUs = startTimeUs != null ? startTimeUs.longValue() : 0;
        Long endTimeUs = (Long) frameEndTimes.remove(strokeId);
        long endUs = endTimeUs != null ? endTimeUs.longValue() : 0;
        CompletionCallback callback = new CompletionCallback(this, strokeId, onComplete);
        PaywallSessionSlot renderer = this.renderer;
        // With a valid renderer the completion is queued and posted. releaseInternal flushes the
        // queue if the renderer goes away first.
        if (renderer != null && renderer.isValid()) {
            int strokeCount = retainState.retained().size();
            PendingStroke pending;
            synchronized (metrics) {
                pending = new PendingStroke(strokeCount, startUs, endUs, callback);
                metrics.strokeQueue.addLast(pending);
            }
            renderer.post(new DispatchFunction(3, this, pending));
        } else {
            int strokeCount = retainState.retained().size();
            StrokeRenderCounters counters;
            synchronized (metrics) {
                counters = metrics.snapshot(startUs, endUs, strokeCount);
            }
            callback.invoke(counters);
        }
    }

    @Override
    public final boolean removeStroke(NativeMeshFrame frame) {
        lastSkipReason = null;
        if (isReleased || backendKind != BackendKind.GL_FRONT_BUFFER) {
            lastSkipReason = isReleased ? "released" : "backendMismatch";
            return false;
        } else {
            PaywallSessionSlot session = this.renderer;
            if (session == null) {
                lastSkipReason = "noRenderer";
                return false;
            } else if (!session.isValid() || warmupFailed.get() || !shaderWarmed.get()) {
                lastSkipReason = !session.isValid() ? "rendererInvalid" :
                        warmupFailed.get() ? "glFailed" : "glNotReady";
                return false;
            } else {
                PaintSchedule handle = (PaintSchedule) liveHandle.get();
                if (handle == null) {
                    lastSkipReason = "noLiveHandle";
                    return false;
                }
                if (handle.strokeId != frame.strokeId || handle.generation != frame.generation) {
                    lastSkipReason = "identityMismatch";
                    return false;
                }

                // A failure recorded by resubmitFrame is consumed here. A RefreshRateController
                // outcome releases the handle but still reports success. A ProducerExtent outcome
                // falls back.
                RetryOutcome ingress;
                synchronized (frameState) {
                    if (frameState.isCurrent(handle.strokeId, handle.generation) && !frameState.exhausted) {
                        LayoutBounds pending = frameState.pendingFailure;
                        if (pending == null) {
                            ingress = SurfaceControlHandle.INSTANCE;
                        } else {
                            frameState.pendingFailure = null;
                            ingress = frameState.registerFailure(pending);
                        }
                    } else ingress = SurfaceControlHandle.INSTANCE;
                }
                if (!ingress.equals(SurfaceControlHandle.INSTANCE)) {
                    if (ingress.equals(RefreshRateController.INSTANCE)) {
                        releaseHandleIfMatches(handle.strokeId, handle.generation);
                        return true;
                    } else if (ingress instanceof ProducerExtent) {
                        lastSkipReason = "async:glRenderFailure";
                        releaseWithRequest(((ProducerExtent) ingress).request);
                        return false;
                    }
                }

                synchronized (frameState) {
                    if (frameState.isCurrent(handle.strokeId, handle.generation) && frameState.exhausted) {
                        lastSkipReason = "identityRejected";
                        return false;
                    }
                }

                // The supersededCount and droppedCount values are snapshotted before the state
                // update, so the metrics below count only what this call changed.
                long beforePublish = handle.supersededCount;
                long beforeLatest = handle.droppedCount;
                long now = ((Number) timeSource.invoke()).longValue();
                boolean retained;
                InkMesh mesh = new InkMesh(
                        Arrays.copyOf(frame.mesh.vertices, frame.mesh.vertices.length),
                        Arrays.copyOf(frame.mesh.uvs, frame.mesh.uvs.length),
                        Arrays.copyOf(frame.mesh.indices, frame.mesh.indices.length),
                        pixelRatio, offsetX, offsetY,
                        Arrays.copyOf(frame.mesh.widths, frame.mesh.widths.length),
                        Arrays.copyOf(frame.mesh.colors, frame.mesh.colors.length),
                        frame.mesh.vertexCount,
                        frame.isFinal);
                long startedAt = frame.startedAt;

                synchronized (handle) {
                    StrokeRenderState state = handle.state;
                    // An INVALIDATED handle drops the mesh. In every other state, captured is
                    // replaced, so the newest mesh wins. Only the ordinal 0 state moves to
                    // SCHEDULED and leads to a submit. Ordinals 1 and 2 count as superseded.
                    // Ordinal 3 only replaces the mesh. Any other ordinal throws.
                    if (state == StrokeRenderState.INVALIDATED) {
                        handle.droppedCount++;
                        retained = false;
                    } else {
                        handle.captured = new GlCapturedMeshFrame(handle.strokeId, handle.generation, startedAt, now, mesh);
                        int ordinal = state.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1 && ordinal != 2) {
                                if (ordinal != 3) {
                                    throw new UnexpectedStateException();
                                }
                            } else {
                                handle.supersededCount++;
                            }
                            retained = false;
                        } else {
                            handle.state = StrokeRenderState.SCHEDULED;
                            handle.peakQueued = Math.max(handle.peakQueued, 1);
                            retained = true;
                        }
                    }
                }

                boolean superseded = handle.supersededCount > beforePublish;
                synchronized (metrics) {
                    metrics.liveSubmits++;
                    if (superseded) metrics.liveSuperseded++;
                }
                boolean coalesced = handle.droppedCount > beforeLatest;
                if (coalesced) {
                    synchronized (metrics) {
                        metrics.liveDropped++;
                    }
                } else {
                    synchronized (metricsLock) {
                    }
                }
                if (handle.peakQueued > 1) metrics.markContention();

                // A capture that was not scheduled but not dropped returns true. Its mesh was
                // stored in handle.captured.
                if (!retained) {
                    if (handle.droppedCount != beforeLatest) {
                        return false;
                    }
                } else {
                    boolean idle;
                    synchronized (stateMonitor) {
                        idle = activeFrame == null;
                    }
                    // A direct submit happens only when no managed clear is active and canSchedule
                    // grants the slot for this display frame.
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
                                metrics.markDirectSubmit();
                                recordEvent(this, frame, "scheduled");
                            }
                            submitResult = Boolean.TRUE;
                        } catch (Throwable t) {
                            submitResult = new FailedResult(t);
                        }
                        Throwable submitError = ResultUtils.exceptionOrNull(submitResult);
                        if (submitError != null) {
                            synchronized (handle) {
                                // The handle goes back to IDLE only if it is still SCHEDULED, so
                                // the next frame can schedule again. submitClearRequest(null) only
                                // counts a fallback.
                                if (handle.state == StrokeRenderState.SCHEDULED)
                                    handle.state = StrokeRenderState.IDLE;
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

    // Allows one submission per display frame and posts the frame-boundary callback once.
    public final boolean canSchedule(PreviewSource handle,
                                     boolean hasStroke) {
        boolean scheduleBoundary = true;
        if (layerAttached) {
            FrontBufferLayer l = frontBufferLayer;
            if (l != null) {
                boolean supersededByNextStroke;
                synchronized (this.stateLock) {
                    // A frame carrying a stroke always gets the slot and clears any parked handle.
                    // Without a stroke, the first request takes the slot and sets retryPending.
                    // Later requests are parked in pendingHandle and refused while retryPending
                    // stays set.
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
                    // While invalidateScheduled stays set, no further boundary callback is posted
                    // to the UI thread.
                    if (!this.invalidateScheduled) {
                        this.invalidateScheduled = true;
                    } else {
                        scheduleBoundary = false;
                    }
                }
                if (scheduleBoundary) {
                    FunctionRefCompositor onBoundary = new FunctionRefCompositor(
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

        // With no attached layer there is no per-frame gate, and every request is allowed.
        return true;
    }

    /**
     * While a managed clear is active, this releases it instead. The worker is completed at once
     * with clientCompleted false.
     */
    public final void clearOverlay(HideCompletionHandler worker) {
        Long activeGeneration;
        LayoutBounds request = null;
        synchronized (stateMonitor) {
            ManagedClear frame = this.activeFrame;
            if (frame != null) {
                activeGeneration = frame.generation;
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

        PaywallSessionSlot session = this.renderer;
        // With no worker, the current attempt range becomes the fatal request passed to
        // beginOverlay.
        if (worker == null) {
            Pair2 range = null;
            synchronized (frameState) {
                if (frameState.startSequence != null && frameState.endSequence != null) {
                    range = new Pair2(frameState.startSequence, frameState.endSequence);
                }
            }
            if (range != null) {
                request = new LayoutBounds(
                        ((Number) range.first).longValue(),
                        ((Number) range.second).longValue(),
                        "clear");
            }
        }

        RendererClearAction action = beginOverlay(session, worker, request);

        // beginOverlay returns no action for a null session, so the worker is completed here.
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
            // for client completions. Example: startedAt 1000000, now 3500000 gives 2500 us. A
            // negative elapsed time counts as 0.
            if (pc.completed.compareAndSet(false, true)) {
                if (clientCompleted) {
                    long elapsedNs = now - pc.startedAt;
                    long us = (elapsedNs < 0L ? 0L : elapsedNs) / 1000L;
                    synchronized (stats) {
                        stats.maxClearLatencyUs = Math.max(stats.maxClearLatencyUs, us >= 0L ? us : 0L);
                    }
                }
                Function1 l = pc.listener;
                if (l != null) {
                    l.invoke(new GlHideCompletion(pc.startedAt, now, clientCompleted));
                }
            }
        } finally {
            // The entry is removed whenever completion was claimed, even if the listener threw.
            if (pc.completed.get()) {
                listeners.remove(pc);
            }
        }
    }

    public final void updateViewport(long start, long end) {
        Long boxedStart = start;
        Long boxedEnd = end;
        Pair2 viewport = new Pair2(boxedStart, boxedEnd);
        AtomicReference pendingViewport = this.pendingViewport;
        // An unchanged viewport is a no-op.
        if (Equality.areEqual(pendingViewport.get(), viewport)) {
            return;
        }
        StrokeRenderer tracker = this.frameTracker;
        Long appliedStart;
        Long appliedEnd;
        // A ready tracker not already on this span stores the new span and zeroes its buffers, so
        // stale rows are not drawn. It is then marked unapplied.
        if (tracker != null && !tracker.released && tracker.ready && (!tracker.viewportApplied
                || (appliedStart = tracker.appliedStart) == null || appliedStart.longValue() != start
                || (appliedEnd = tracker.appliedEnd) == null || appliedEnd.longValue() != end)) {
            tracker.pendingSpan = new ViewportSpan(start, end);
            BufferSet buffers = tracker.owner.bufferSet;
            if (buffers != null && buffers.allocated) {
                buffers.reset();
                ArrayUtils.clear(buffers.primary);
                ArrayUtils.clear(buffers.secondary);
                long[][] rows = buffers.rows;
                for (long[] row : rows) {
                    ArrayUtils.clear(row);
                }
            }
            tracker.viewportApplied = false;
            tracker.appliedStart = null;
            tracker.appliedEnd = null;
        }
        Long startValue = start;
        Long endValue = end;
        submitAction.invoke(startValue, endValue);
        // pendingViewport is read by beginOverlay and snapshotForManagedClear to decide whether a
        // new viewport must be applied.
        pendingViewport.set(viewport);
    }

    public final void releaseActiveFrame(long generation) {
        ManagedClear frame;
        Function1 listener = null;
        synchronized (this.stateMonitor) {
            frame = this.activeFrame;
            // Only the managed clear of the given generation is released. Its callback is taken
            // once and invoked with false after release, outside stateMonitor.
            if (frame == null || frame.generation != generation) return;
            this.activeFrame = null;
            if (frame.completed.compareAndSet(false, true)) {
                listener = frame.callback;
            }
        }
        releaseInternal(true);
        if (listener != null) {
            listener.invoke(Boolean.FALSE);
        }
    }

    public final void drainPending() {
        PaintSchedule handle;
        synchronized (this.stateMonitor) {
            ManagedClear frame = this.activeFrame;
            if (frame == null) return;
            // The active frame is cleared only in the DRAINING phase and once both retained slots
            // are empty. It must be nulled before resubmitFrame, which returns early while
            // activeFrame is set.
            if (frame.phase != ManagedClearPhase.DRAINING) return;

            RetainScheduler scheduler = this.retainState;
            boolean waitForSlotRelease;
            synchronized (scheduler) {
                waitForSlotRelease = scheduler.activeSlot != null;
            }
            if (waitForSlotRelease) return;
            synchronized (scheduler) {
                waitForSlotRelease = scheduler.queuedSlot != null;
            }
            if (waitForSlotRelease) return;

            this.activeFrame = null;
            handle = (PaintSchedule) this.liveHandle.get();
        }
        if (handle != null) {
            resubmitFrame(handle);
        }
    }

    public final void invalidateHandle(PaintSchedule h) {
        recordFrameEvent(h.strokeId, h.revision(), h.generation, "invalidated");
        h.invalidate();
    }

    public final boolean isCurrentHandle(PreviewSource a, GlCapturedMeshFrame b) {
        PaintSchedule h = (PaintSchedule) (a instanceof PaintSchedule ? a : null);
        if (h != null && liveHandle.get() == h) {
            if (h.strokeId == b.strokeId && h.generation == b.generation) {
                AttemptState a2 = frameState;
                synchronized (a2) {
                    // True only if the source is the live handle itself, its identity matches the
                    // frame, and the attempt is not exhausted.
                    if (a2.isCurrent(b.strokeId, b.generation) && a2.exhausted) return false;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public final void finishOverlay(RendererClearAction clear) {
        try {
            Object op;
            try {
                DispatchFunction clearTask = new DispatchFunction(4, this, clear);
                clear.session.post(clearTask);

                // The renderer's queued params and released buffers are emptied under the queue
                // lock, and a clear is requested before the commit task is posted.
                FrontBufferedRenderer target = clear.session.frontRenderer;
                LockedQueue queue = target.paramQueue;
                ReentrantLock lock = (ReentrantLock) queue.lock;
                lock.lock();
                try {
                    queue.count = 0;
                    ((ArrayList) queue.items).clear();
                } finally {
                    lock.unlock();
                }
                target.releasedBuffers.clear();
                target.clearRequested.set(true);
                FrameScheduler scheduler = target.multiBufferRenderRequest;
                if (scheduler != null) {
                    scheduler.requestRender();
                }

                RenderTeardown commitTask = new RenderTeardown(this, 1);
                clear.session.post(commitTask);

                op = UnitValue.INSTANCE;
            } catch (Throwable t) {
                op = new FailedResult(t);
            }

            boolean success = ResultUtils.exceptionOrNull(op) == null;
            if (success) {
                resetFrameState();
                Pair2 color = (Pair2) this.lastClearColor.getAndSet(null);
                if (color != null) {
                    PaywallSessionSlot session = this.renderer;
                    if (session != null) {
                        DispatchFunction resetTask = new DispatchFunction(5, this, color);
                        session.post(resetTask);
                    }
                }
            } else {
                // On failure the pending listener completes with false, the fatal request is
                // dispatched, and the compositor is released.
                completeListener(clear.pending, false);
                submitClearRequest(clear.request);
                releaseInternal(true);
            }
        } finally {
            // Every RendererClearAction made by beginOverlay added one to pendingCount, and this
            // finally takes it back off, even when the clear failed. So finishOverlay must run
            // exactly once per action. A second call would drop the count to zero and throw on the
            // next one.
            synchronized (stateMonitor) {
                if (pendingCount <= 0) {
                    throw new IllegalStateException("Check failed.");
                }
                pendingCount--;
            }
        }
    }

    public final void releaseWithRequest(LayoutBounds request) {
        // The handle is released before the request is dispatched.
        releaseHandleIfMatches(request.strokeId, request.generation);
        dispatcher.invoke(new DispatchTask(this, request, 0));
    }
}
