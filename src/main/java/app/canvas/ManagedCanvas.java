/*
 * Presents frames drawn by an image producer through a child SurfaceControl under a SurfaceView,
 * fed by a 12-image ImageReader whose callbacks run on a dedicated reader thread. processImages
 * runs on that thread: it checks each frame's proof against the RenderSyncTracker, keeps the
 * newest frame in pendingFrame and acknowledges each image to CanvasFrameHandoffBridge, then posts
 * follow-up work to the main thread. Fields under lock are shared between those threads, while
 * transactionState, pendingSlot and throttle each use their own monitor. Teardown is split across
 * calls: close or fail unregisters the window, beginCloseTransaction hides and detaches the child,
 * and releaseResourcesIfDrained frees native resources only once the transaction is finished and
 * no lease is live.
 */
package app.canvas;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceView;

import androidx.graphics.surface.SurfaceControlCompat;

import com.obnevio.gaganote.CanvasFrameHandoffBridge;

import app.asr.LazyValueSupplier;
import app.coroutines.ThreadedLambda;
import app.gate.FrameGate;
import app.sync.Throttle;
import app.log.AppLogger;
import ink.render.Function0Runnable;
import ink.render.GateBusy;
import ink.render.OverlayReleased;
import ink.render.GateState;
import ink.render.OverlayUnavailable;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

/**
 * close() only starts teardown; the reader, child surface, scheduler and thread are freed later by
 * releaseResourcesIfDrained.
 */
public final class ManagedCanvas implements AutoCloseable {
    public final RuntimeResources resources;
    public final SurfaceControlCompat canvasSurface;
    public final ImageReader imageReader;
    public final HandlerThread readerThread;
    public final Handler workerHandler;
    public final Handler mainHandler;
    public final RenderSyncTracker settings;
    public final Executor transactionCallback;
    public final CloseTransactionState transactionState;
    public final CallbackAction onPresent;
    public final Function0 onFrameReady;
    public final Function0 onDispose;
    public final ThreadedLambda retryPolicy;
    public final ScheduledExecutorService scheduler;
    public final Function0 onError;
    public final Function0 clockNanos;
    public final int capacity;
    /**
     * When true, processImages drops frames that carry no content even while no frame is active.
     */
    public final boolean retainWithoutOverlay;
    /**
     * Guards frame, pendingHandoff, pendingAttachment, pendingFrame, activeFrame, clearScheduled
     * and frameScheduled across the reader and main threads.
     */
    public final Object lock = new Object();
    /**
     * Each flag is switched once through compareAndSet, so close and shutdownWithReason run their
     * bodies at most once.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final AtomicBoolean failed = new AtomicBoolean(false);
    /** Set once when the underlay retires this canvas (CanvasUnderlay.freezeFrontBuffer). */
    public final AtomicBoolean retired = new AtomicBoolean(false);
    public final FrameGate frameQueue = new FrameGate();
    /**
     * releaseResourcesIfDrained waits until this reaches 0 and throws if it is ever negative.
     */
    public final AtomicInteger leaseCount = new AtomicInteger();
    public final SubmissionPairer frameTracker = new SubmissionPairer();
    /**
     * Holds at most one Reservation; prepareClear takes it out only when its ticket matches.
     */
    public final TicketSlot pendingSlot = new TicketSlot();
    /**
     * Its slot holds at most one HandoffRequest queued by requestClear.
     */
    public final Throttle throttle = new Throttle();

    /**
     * Window registration with the bridge; set to null on close or failure, which makes
     * canAcceptFrames false.
     */
    public Registration frame;
    /**
     * (producerId, sequence) of the submission still awaiting its image; processImages clears it
     * on acknowledgement and checkSubmissionTimeout tests it.
     */
    public kotlin.Pair pendingHandoff;
    public Publication pendingAttachment;
    /**
     * Newest frame not yet presented; whenever it is replaced, the replaced frame's lease is
     * released.
     */
    public ReadyFrame pendingFrame;
    public ReadyFrame activeFrame;
    public boolean clearScheduled;
    public boolean childReleased;
    /**
     * Set before the reader is closed, so later calls to releaseResourcesIfDrained return early
     * even if that close threw.
     */
    public boolean readerClosed;

    public long sequence = 1;
    public volatile boolean frameScheduled;

    public ManagedCanvas(
            SurfaceView view, int width, int height, RenderSyncTracker settings,
            CallbackAction onPresent, CallbackAction onFrameReady,
            CallbackAction onDispose,
            ThreadedLambda retryPolicy, CallbackAction onError,
            int capacity, boolean retainWithoutOverlay
    ) {
        // Monotonic nanosecond clock that prepareClear uses to measure how long the gate has been
        // busy.
        Function0 clockNanos = ElapsedNanosClock.instance;
        Objects.requireNonNull(view);
        this.settings = settings;
        this.onPresent = onPresent;
        this.onFrameReady = onFrameReady;
        this.onDispose = onDispose;
        this.retryPolicy = retryPolicy;
        this.onError = onError;
        this.capacity = capacity;
        this.retainWithoutOverlay = retainWithoutOverlay;
        this.clockNanos = clockNanos;

        if (Build.VERSION.SDK_INT < 31) {
            androidx.lifecycle.s_2.n("managed canvas requires Android 12");
            throw null;
        }
        if (width <= 0 || height <= 0) {
            androidx.lifecycle.s_2.n("managed canvas dimensions must be positive");
            throw null;
        }
        // Locals track what has been created so far, so the catch below can undo just those parts.
        SurfaceControlCompat canvasSurface = null;
        ImageReader imageReader = null;
        HandlerThread readerThread = null;
        ScheduledExecutorService scheduler = null;
        try {
            SurfaceControlCompat.Builder builder = new SurfaceControlCompat.Builder();
            builder.setName("GaGaNoteManagedCanvas");
            builder.setParent(view);
            canvasSurface = builder.build();
            // At most 12 images may be held at once; the usage flags let buffers go to the
            // compositor as overlays and be sampled by the GPU.
            imageReader = ImageReader.newInstance(
                    width, height, PixelFormat.RGBA_8888,
                    12,
                    HardwareBuffer.USAGE_COMPOSER_OVERLAY | HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE
            );
            readerThread = new HandlerThread("CanvasManagedBufferReader");
            readerThread.start();
            Handler workerHandler = new Handler(readerThread.getLooper());
            Handler mainHandler = new Handler(Looper.getMainLooper());
            scheduler = Executors.newScheduledThreadPool(2);
            // Bundled so the listener-failure path below can tear everything down through one
            // reference.
            resources = new RuntimeResources(canvasSurface, imageReader, readerThread, workerHandler, mainHandler, scheduler);
            this.readerThread = readerThread; this.workerHandler = workerHandler; this.mainHandler = mainHandler;
            // Transaction commit callbacks are posted to the reader thread, so onCloseCommitted
            // runs on the same thread as image processing.
            this.transactionCallback = workerHandler::post;
            this.scheduler = scheduler;
            this.canvasSurface = canvasSurface; this.imageReader = imageReader;
            sequence = 1;
            transactionState = new CloseTransactionState();
        } catch (Throwable throwable) {
            if (scheduler != null) scheduler.shutdownNow();
            if (readerThread != null) readerThread.quitSafely();
            if (imageReader != null) try { imageReader.close(); } catch (Throwable ignored) { }
            if (canvasSurface != null) try { canvasSurface.release(); } catch (Throwable ignored) { }
            throw throwable;
        }
        try {
            // Registered last because the listener receives this instance, and images may arrive
            // as soon as it is set.
            this.imageReader.setOnImageAvailableListener(new CanvasImageListener(this), this.workerHandler);
        } catch (Throwable throwable) {
            RuntimeResources created = this.resources;
            ImageReader reader = created.reader;
            try { reader.setOnImageAvailableListener(null, null); } catch (Throwable ignored) { }
            try { reader.close(); } catch (Throwable ignored) { }
            try { created.child.release(); } catch (Throwable ignored) { }
            created.fenceWaiters.shutdownNow();
            created.worker.quitSafely();
            throw throwable;
        }
    }

    /**
     * Resolves a clear whose ticket still owns pendingSlot; a stale ticket finds another
     * reservation or none and does nothing. An attached reservation cannot be withdrawn, so it
     * fails. An unattached one gives its frame back and then retries or fails depending on the
     * overlay state.
     */
    public final void prepareClear(long ticket, HandoffRequest request, GateState overlay) {
        Object outcome;
        TicketSlot slot = pendingSlot;
        synchronized (slot) {
            Reservation pending = slot.slot;
            if (pending != null && pending.ticket == ticket) {
                slot.slot = null;
                if (pending.attached) {
                    outcome = new UncertainFailure(pending.ready, pending.snapshot);
                } else {
                    outcome = new DefiniteAbort(pending.ready, pending.snapshot);
                }
            } else {
                outcome = null;
            }
        }
        if (outcome instanceof DefiniteAbort da) {
            ReadyFrame ready = null;
            synchronized (lock) {
                // The aborted frame returns to pendingFrame only if nothing newer arrived
                // meanwhile; otherwise its lease is released.
                if (pendingFrame == null) { pendingFrame = (ReadyFrame) da.ready; } else { ready = (ReadyFrame) da.ready; }
            }
            if (ready != null) {
                LeaseHolder lease = ready.lease;
                if (lease != null) lease.release();
            }
            int attempt = request.prepareAttempts;
            int unavailable = request.consecutiveUnavailableAttempts;
            Function0 clock = clockNanos;
            ThreadedLambda retry = new ThreadedLambda(10, this, request);
            if (overlay.equals(OverlayReleased.INSTANCE)) {
                fail("managed clear preparation: overlay released");
                return;
            }
            // Busy is tolerated for up to 800 ms measured from gateBusySinceNanos: a gate busy for
            // 900 ms gives 900000000 ns, which is 900 ms, so it fails; at 500 ms it retries with
            // argument 0.
            if (overlay instanceof GateBusy g) {
                long waited = ((Number) clock.invoke()).longValue() - g.gateBusySinceNanos;
                Long millis = Long.valueOf(waited / 1_000_000);
                Object ms = millis.longValue() >= 800L ? millis : null;
                if (ms != null) {
                    int count = attempt + 1;
                    fail("managed clear preparation: retain submission busy " + ms + "ms across " + count + " attempts");
                } else {
                    retry.invoke(0);
                }
                return;
            }
            // Counts consecutive unavailable answers: with 59 already seen, the count becomes 60
            // and the clear fails; below that it retries with the new count.
            if (overlay.equals(OverlayUnavailable.INSTANCE)) {
                int count = unavailable + 1;
                if (count >= 60) {
                    fail("managed clear preparation: unavailable across " + count + " consecutive attempts");
                } else {
                    retry.invoke(count);
                }
                return;
            }
        } else if (outcome instanceof UncertainFailure uf) {
            ((ReadyFrame) uf.ready).lease.release();
            fail("managed clear rejected after buffer attachment");
        }
    }

    /**
     * Taken under lock so the three checks agree with each other; false after close, after failure
     * or before a registration is set.
     */
    public final boolean canAcceptFrames() {
        synchronized (lock) { return !closed.get() && !failed.get() && frame != null; }
    }

    public final void reportBufferWarning(String reason) {
        MethodChannel channel = AppLogger.channel;
        AppLogger.warnDefaults("canvasUnderlay: managed buffer warning", Collections.singletonMap("reason", reason), null, 12);
        // Logging happens on the calling thread; the presenter reaction is posted to the main
        // thread.
        mainHandler.post(new PresenterTask(this, reason, 1));
    }

    /**
     * Handles a failed or timed-out close attempt. Reports about an attempt that is no longer
     * active are ignored: a commit that already arrived, a retried attempt, or a finished
     * transaction. Attempts 1 and 2 are retried; the third failure gives up and releases the child
     * directly.
     */
    public final void onTransactionFailed(int attempt, String message) {
        CloseTransactionState transactionState = this.transactionState;
        ReleaseAction action;
        synchronized (transactionState) {
            if (transactionState.finished || transactionState.activeAttempt == null || transactionState.activeAttempt.intValue() != attempt) {
                action = ReleaseAction.Ignore;
            } else {
                transactionState.activeAttempt = null;
                if (transactionState.attempts < 3) {
                    action = ReleaseAction.Retry;
                } else {
                    transactionState.finished = true;
                    action = ReleaseAction.ReleaseLocalChild;
                }
            }
        }

        // Branches on the enum's declaration position, so reordering ReleaseAction's constants
        // changes which branch runs; branch 0 retries and branch 1 drops the child.
        switch (action.ordinal()) {
            case 0: {
                MethodChannel channel = AppLogger.channel;
                AppLogger.warnDefaults("canvasUnderlay: managed close retry", kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                        new kotlin.Pair("attempt", Integer.valueOf(attempt)), new kotlin.Pair("reason", message)
                }), null, 12);
                // A new attempt starts 16 ms later on the reader thread.
                workerHandler.postDelayed(new CanvasUnderlayTask(this, 2), 16L);
                return;
            }
            case 1: {
                MethodChannel channel = AppLogger.channel;
                AppLogger.warnDefaults("canvasUnderlay: managed close releasing local child reference", kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                        new kotlin.Pair("attempt", Integer.valueOf(attempt)), new kotlin.Pair("reason", message)
                }), null, 12);
                Object result;
                try {
                    // Releases the child without a transaction; childReleased stays false on
                    // error, so releaseResourcesIfDrained tries once more.
                    this.canvasSurface.release();
                    result = kotlin.Unit.INSTANCE;
                } catch (Throwable t) {
                    result = new kotlin.Result.Failure(t);
                }
                if (!(result instanceof kotlin.Result.Failure)) {
                    childReleased = true;
                }
                Throwable releaseError = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                if (releaseError != null) {
                    MethodChannel channel2 = AppLogger.channel;
                    AppLogger.warnDefaults("canvasUnderlay: managed child release failed", Collections.singletonMap("message", releaseError.getMessage()), null, 12);
                }
                // finished is now true, so teardown proceeds here if no leases remain.
                releaseResourcesIfDrained();
                return;
            }
            default: return;
        }
    }

    /**
     * Only payloads with content notify, and frameScheduled coalesces them so at most one
     * onFrameReady post is pending until the flag is reset.
     */
    public final void notifyFrameReady(CanvasHandoffFrame payload) {
        if (payload.content != null) {
            boolean shouldNotify;
            synchronized (lock) { shouldNotify = !frameScheduled && !closed.get(); if (shouldNotify) frameScheduled = true; }
            if (shouldNotify) mainHandler.post(new Function0Runnable(onFrameReady, 6));
        }
    }

    /**
     * Same coalescing as notifyFrameReady, using clearScheduled for onPresent.
     */
    public final void notifyPresent() {
        boolean shouldNotify;
        synchronized (lock) { shouldNotify = !clearScheduled && !closed.get(); if (shouldNotify) clearScheduled = true; }
        if (shouldNotify) mainHandler.post(new Function0Runnable(onPresent, 7));
    }

    /**
     * Processes one batch from the reader. Discarded images are freed first. Each matched image is
     * then proof-checked and made the pending frame or dropped, and acknowledged to the bridge.
     * Once the batch is done, a drain and a main-thread task are posted.
     */
    public final void processImages(Update update) {
        for (Object image : update.discardedImages) ((LeaseHolder) image).release();
        // An invalidated sequence fails the whole batch before any match is examined.
        if (update.invalidationReason != null) { fail("producer/image sequence invalidated: " + update.invalidationReason); return; }
        for (Object item : update.matches) {
            BufferMatch match = (BufferMatch) item;
            // After close or failure, every remaining match is still released, so no lease is left
            // behind; a fail earlier in this loop also sends later matches here.
            if (closed.get() || failed.get()) { ((LeaseHolder) match.image).release(); continue; }
            ReadyFrame ready = new ReadyFrame((LeaseHolder) match.image, match.payload);
            CanvasHandoffContent content = match.payload.content;
            if (content != null) {
                ProofOutcome proof;
                synchronized (lock) {
                    proof = settings.validateAndBind(content);
                    if (proof instanceof Invalidated) {
                        // A rejected proof gets one second try after a reset, but only when no
                        // strokes are pending, so pending stroke state is never discarded.
                        if (!settings.hasPendingStrokes()) {
                            settings.reset();
                            proof = settings.validateAndBind(content);
                        }
                    }
                }
                if (proof instanceof Invalidated ii) {
                    fail("canvas proof invalidated: " + ((Invalidated) ii).reason);
                    ((LeaseHolder) match.image).release();
                    continue;
                }
                // Recorded proofs that replaced inferred ones are only logged, one warning per
                // stroke GUID, and the frame is still used.
                if (proof instanceof Recorded rr) {
                    for (String s : (LinkedHashSet<String>) ((Recorded) rr).replacedInferredProofs) {
                        MethodChannel channel = AppLogger.channel;
                        AppLogger.warnDefaults("canvasUnderlay: managed handoff proof arrived after inference", Collections.singletonMap("strokeGuid", s), null, 12);
                    }
                }
            }
            boolean hasActive; synchronized (lock) { hasActive = activeFrame != null; }
            // A contentless frame is dropped when a frame is already active or
            // retainWithoutOverlay is set; otherwise it replaces pendingFrame.
            if (ready.frame.content == null && (hasActive || retainWithoutOverlay)) {
                ready.lease.release();
            } else {
                ReadyFrame stale;
                synchronized (lock) { stale = pendingFrame; pendingFrame = ready; }
                if (stale != null) {
                    LeaseHolder staleLease = stale.lease;
                    if (staleLease != null) staleLease.release();
                }
            }
            Registration window; synchronized (lock) { window = frame; }
            // A missing registration or a rejected acknowledgement fails the canvas; the frame
            // already placed in pendingFrame stays there.
            if (window == null || !CanvasFrameHandoffBridge.INSTANCE.acknowledgeFrame(window, match.producerId, match.sequence)) { fail("image consumption acknowledgement rejected"); continue; }
            synchronized (lock) {
                // Pair equality compares both values, so only the exact submission awaited is
                // cleared and checkSubmissionTimeout then finds nothing.
                if (kotlin.jvm.internal.Intrinsics.areEqual(pendingHandoff, new kotlin.Pair(match.producerId, match.sequence))) pendingHandoff = null;
            }
        }
        scheduleDrain(); mainHandler.post(new CanvasUnderlayTask(this, 0));
    }

    /**
     * Fails the presenter when the submission (producerId, sequence) is still waiting for its
     * image.
     */
    public final void checkSubmissionTimeout(long producerId, long sequence) {
        boolean waiting;
        // A later submission from the same producer has a different sequence, so it does not
        // satisfy an earlier timeout check.
        synchronized (lock) { waiting = kotlin.jvm.internal.Intrinsics.areEqual(pendingHandoff, new kotlin.Pair(producerId, sequence)); }
        if (waiting) fail("producer image not received within 2000 ms");
    }

    public final void scheduleDrain() {
        // Each call posts a new task; there is no coalescing here.
        mainHandler.post(new CanvasUnderlayTask(this, 4));
    }

    /**
     * Starts one close attempt: attempts counts every start, so the first call sets it to 1, and
     * starting while one is active throws. The transaction hides the child, clears its buffer and
     * detaches it; commit calls onCloseCommitted on the reader thread.
     */
    public final void beginCloseTransaction() {
        Object startResult;
        CloseTransactionState transactionState = this.transactionState;
        synchronized (transactionState) {
            if (transactionState.finished) {
                startResult = AlreadyClosed.INSTANCE;
            } else if (transactionState.activeAttempt != null) {
                throw new IllegalStateException("close transaction attempt is already active");
            } else {
                transactionState.attempts = transactionState.attempts + 1;
                StartedAttempt started = new StartedAttempt(transactionState.attempts);
                transactionState.activeAttempt = started.attempt;
                startResult = started;
            }
        }
        if (startResult instanceof AlreadyClosed) return;
        int attemptId = ((StartedAttempt) startResult).attempt;
        try {
            try (SurfaceControlCompat.Transaction transaction = new SurfaceControlCompat.Transaction()) {
                transaction.addTransactionCommittedListener(this.transactionCallback, () -> onCloseCommitted(attemptId));
                transaction.setVisibility(this.canvasSurface, false);
                transaction.setBuffer(this.canvasSurface, null, null, null);
                transaction.reparent(this.canvasSurface, null);
                transaction.commit();
            }
            // The timeout is always posted; if the commit arrives first, activeAttempt is already
            // null, so onTransactionFailed ignores it.
            this.workerHandler.postDelayed(() -> onTransactionFailed(attemptId, "close transaction timed out"), 2000L);
        } catch (RuntimeException failure) {
            // A RuntimeException while building or committing counts as a failed attempt at once,
            // and no timeout is posted.
            onTransactionFailed(attemptId, "transaction failed: " + failure.getClass().getSimpleName());
        }
    }

    @Override
    public final void close() {
        if (!closed.compareAndSet(false, true)) return;
        Registration window;
        // Unregistration happens outside the lock, with the registration captured and cleared
        // under it so canAcceptFrames turns false first.
        synchronized (lock) { window = frame; frame = null; }
        if (window != null) CanvasFrameHandoffBridge.INSTANCE.unregisterWindow(window);
        workerHandler.post(new CanvasUnderlayTask(this, 3));
    }

    /**
     * Copies the active frame into a new hardware buffer owned by the caller, with the frame's
     * transform and the given rotation. Returns null on the main thread, when no frame is active,
     * when no lease can be taken, or when wrapping or copying fails.
     */
    public final RetainedFrame acquireFrame(int quantizedRotation) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            androidx.lifecycle.s_2.l("managed canvas retention must run off the UI thread");
            return null;
        }
        Lease lease; BufferTransform transform;
        synchronized (lock) {
            ReadyFrame active = activeFrame;
            if (active == null) return null;
            // Lease and transform are taken under the same lock, so they belong to the same active
            // frame.
            lease = active.lease.acquire();
            if (lease == null) return null;
            transform = active.frame.bufferTransform;
        }
        RetainedFrame retained;
        // Closing the lease when the copy is done lets the active image be released while the copy
        // lives on.
        try (Lease held = lease) {
            ImagePayload image = (ImagePayload) lease.getResource();
            Bitmap wrapped = Bitmap.wrapHardwareBuffer(image.buffer, ColorSpace.get(ColorSpace.Named.SRGB));
            if (wrapped == null) {
                retained = null;
            } else {
                try {
                    // Copying detaches the result from the leased buffer; both bitmaps are
                    // recycled, but the HardwareBuffer taken from the copy is kept.
                    Bitmap software = wrapped.copy(Bitmap.Config.HARDWARE, false);
                    if (software == null) {
                        retained = null;
                    } else {
                        try {
                            HardwareBuffer copied = software.getHardwareBuffer();
                            Objects.requireNonNull(copied);
                            retained = new RetainedFrame(copied, transform, copied.getWidth(), copied.getHeight(), quantizedRotation);
                        } finally {
                            software.recycle();
                        }
                    }
                } finally {
                    wrapped.recycle();
                }
            }
        }
        return retained;
    }

    public final void fail(final String reason) {
        // The reason is passed on both as the message and inside a LazyValueSupplier, which
        // becomes the callback run synchronously by shutdownWithReason.
        shutdownWithReason(reason, new LazyValueSupplier(19, reason));
    }

    /**
     * Only the first failure takes effect; later calls, even with other messages, return at once.
     * The parameter onDispose shadows the field of that name, and it runs on the calling thread
     * before either task is posted.
     */
    public final void shutdownWithReason(String message, Function0 onDispose) {
        if (!failed.compareAndSet(false, true)) return;
        Registration window; synchronized (lock) { window = frame; frame = null; }
        if (window != null) CanvasFrameHandoffBridge.INSTANCE.unregisterWindow(window);
        onDispose.invoke();
        workerHandler.post(new PresenterTask(this, message, 2));
        mainHandler.post(new PresenterTask(this, message, 0));
    }

    public final void onAttachmentFailed(Publication publication, boolean publisherReleased, String reason) {
        ReadyFrame ready;
        // pendingAttachment is cleared only when the tickets match, but the publication's lease is
        // always released.
        synchronized (lock) { if (pendingAttachment != null && pendingAttachment.ticket == publication.ticket) pendingAttachment = null; ready = publication.ready; }
        ready.lease.release();
        // A publisher release is noted in the failure message with an "after attachment" suffix.
        if (publisherReleased) fail(reason + " after attachment");
        else fail(reason);
    }

    /**
     * The close transaction of this attempt was committed: the transaction is finished, so
     * teardown may proceed. A stale attempt, or a transaction already finished, is ignored.
     */
    public final void onCloseCommitted(int attempt) {
        synchronized (transactionState) {
            // Ignores stale attempts, including one whose timeout already triggered a retry.
            if (transactionState.finished || transactionState.activeAttempt == null || transactionState.activeAttempt.intValue() != attempt) return;
            transactionState.activeAttempt = null;
            transactionState.finished = true;
        }
        releaseResourcesIfDrained();
    }

    /**
     * Queues a managed clear for the next handoff: a request with no attempt yet for the given
     * clear, unless one already waits or the canvas is closed or failed. The lock is taken before
     * the slot, as ThreadedLambda kind 10 does for a retry.
     */
    public final void requestClear(kotlin.jvm.functions.Function3 clear) {
        synchronized (lock) {
            boolean enabled = !closed.get() && !failed.get();
            // Lock is held while the throttle monitor is taken, so enabled cannot change before
            // the slot is set; a request already waiting is kept and the new one is dropped.
            synchronized (throttle) {
                if (enabled && throttle.slot == null) throttle.slot = new HandoffRequest(clear, 0, 0);
            }
        }
    }

    /**
     * Frees native resources once closed, the close transaction finished and no lease is live;
     * calls before that return without effect, so it is called again from each path that may
     * satisfy the last condition.
     */
    public final void releaseResourcesIfDrained() {
        CloseTransactionState transactionState = this.transactionState;
        if (!closed.get()) return;
        int live = leaseCount.get(); boolean ready;
        synchronized (transactionState) { if (live < 0) throw new IllegalArgumentException("live lease count must not be negative"); ready = transactionState.finished && live == 0; }
        if (!ready || readerClosed) return;
        readerClosed = true;
        Object readerClose;
        try { imageReader.close(); readerClose = kotlin.Unit.INSTANCE; } catch (Throwable t) { readerClose = new kotlin.Result.Failure(t); }
        Throwable rcError = readerClose instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) readerClose).exception : null;
        if (rcError != null) {
            MethodChannel channel = AppLogger.channel;
            AppLogger.warnDefaults("canvasUnderlay: managed reader close failed", Collections.singletonMap("message", rcError.getMessage()), null, 12);
        }
        // Skipped when onTransactionFailed already released the child successfully.
        if (!childReleased) {
            Object childClose;
            try { canvasSurface.release(); childClose = kotlin.Unit.INSTANCE; } catch (Throwable t) { childClose = new kotlin.Result.Failure(t); }
            if (!(childClose instanceof kotlin.Result.Failure)) {
                childReleased = true;
            }
            Throwable ccError = childClose instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) childClose).exception : null;
            if (ccError != null) {
                MethodChannel channel = AppLogger.channel;
                AppLogger.warnDefaults("canvasUnderlay: managed child final release failed", Collections.singletonMap("message", ccError.getMessage()), null, 12);
            }
        }
        // shutdown lets queued scheduler tasks finish, and quitSafely lets already-posted reader
        // work run before the thread stops.
        scheduler.shutdown(); readerThread.quitSafely();
    }


}
