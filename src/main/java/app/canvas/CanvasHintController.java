/*
 * Owns at most one buffer transform hint listener on an AttachedSurfaceControl and turns hint
 * queries into observations. requestHint passes through a chain of gates before it registers a
 * BufferHintListener on the holder from hintProvider and records the generation, holder, listener
 * and eligibility as active. The gates are consent, API level, main thread, the feature and
 * eligibility probes, an Eligible root state and positive oracle ids. submitRequest queries the
 * current hint for facts of the active generation and hands a CanvasHintObservation to
 * stateListener. Failures go through publishStatus, which drops repeats. rejectConsent tears
 * everything down and marks the generation that lost consent.
 */
package app.canvas;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.AttachedSurfaceControl;

import app.log.AppLogger;
import ink.render.Function0Runnable;
import ink.render.FunctionRef;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import window.DispatchFunction;

/**
 * Listens for buffer transform hint changes of the root surface for one root attachment
 * generation, forwards new hint observations and reports each status change once.
 */
public final class CanvasHintController {

    public final SurfaceStateProbe consentCheck;
    public final SurfaceStateProbe featureCheck;
    public final SurfaceStateProbe eligibilityCheck;
    /**
     * Supplies the current CanvasSurfaceFacts; submitRequest reads it again after querying the
     * hint and forwards nothing if the facts changed in between.
     */
    public final Function0 requestProvider;
    public final SurfaceStateProbe viewHost;
    /**
     * Yields the holder whose valueSupplier is cast to AttachedSurfaceControl. A thrown
     * RuntimeException and a null result both end as ROOT_SURFACE_UNAVAILABLE.
     */
    public final FunctionRef hintProvider;
    /**
     * Receives each failure reason that publishStatus does not suppress as a repeat.
     */
    public final UnderlayFallbackNotifier statusListener;
    /**
     * Receives every observation that submitRequest builds from a fresh hint query.
     */
    public final UnderlayHintForwarder stateListener;

    /**
     * Non-null while this controller owns a registered listener. It is set together with
     * activeListener and activeListenerSequence after a successful add, and cleared together with
     * them in detachListener.
     */
    public WindowSurfaceHolder surfaceControlHolder;
    public SurfaceHintAction activeListener;
    public long activeListenerSequence;
    /**
     * Generation the current registration belongs to. It is reset to 0 only by releaseHint, so it
     * outlives a detach caused by failure or consent loss.
     */
    public long activeRequestId;
    /**
     * Counter for listener sequences that wraps from Long.MAX_VALUE back to 1, so a real sequence
     * is never 0, the value activeListenerSequence uses for none.
     */
    public long listenerSequence;
    /**
     * Generation that was active when consent was last rejected; 0 means no mark.
     */
    public long consentLostId;
    /**
     * The last published id and reason pair, used by publishStatus to skip a repeat. A successful
     * activation clears it, so the same failure can be reported again later.
     */
    public long lastStatusId;
    public long nextSequence;
    public CanvasSurfaceFacts pendingRequest;
    /**
     * Observation built for pendingRequest; it lets an identical later request skip forwarding
     * when the live hint still agrees.
     */
    public CanvasHintObservation pendingState;
    public CanvasHintObservation cachedState;
    /**
     * Eligibility the current listener was registered with. A different Eligible for the same
     * generation forces a re-registration.
     */
    public Eligible activeCanvasState;
    public Failure lastResult;
    public SurfaceFailureReason lastStatus;

    public CanvasHintController(
            final SurfaceStateProbe consentCheck,
            final SurfaceStateProbe featureCheck,
            final SurfaceStateProbe eligibilityCheck,
            final Function0 requestProvider,
            final SurfaceStateProbe viewHost,
            final FunctionRef hintProvider,
            final UnderlayFallbackNotifier statusListener,
            final UnderlayHintForwarder stateListener
    ) {
        this.consentCheck = consentCheck;
        this.featureCheck = featureCheck;
        this.eligibilityCheck = eligibilityCheck;
        this.requestProvider = requestProvider;
        this.viewHost = viewHost;
        this.hintProvider = hintProvider;
        this.statusListener = statusListener;
        this.stateListener = stateListener;
    }

    /**
     * Starts listening for transform hint changes of the root surface for the given generation,
     * replacing a listener of another generation, or reports why it cannot.
     */
    public void requestHint(final long rootAttachmentGeneration) {
        // Consent is checked first and again after the root state is read, after the holder is
        // fetched and after registration. A loss at any of those points ends in rejectConsent and
        // not in an active listener.
        if (!(Boolean) consentCheck.invoke()) {
            rejectConsent();
            return;
        }
        // Below API level VANILLA_ICE_CREAM the request fails with API_UNSUPPORTED before any
        // listener state is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            reportStatus(SurfaceFailureReason.API_UNSUPPORTED, rootAttachmentGeneration);
            return;
        }
        // A listener owned by another generation is torn down before the thread check, so it does
        // not survive a new request that then fails.
        if (surfaceControlHolder != null && activeRequestId != rootAttachmentGeneration) {
            detachListener();
            clearPending();
            activeCanvasState = null;
        }
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            reportStatus(SurfaceFailureReason.NOT_UI_THREAD, rootAttachmentGeneration);
            return;
        }
        // Generation 0 is the none value of activeRequestId and consentLostId, so only positive
        // generations may register.
        if (rootAttachmentGeneration <= 0L || !(Boolean) featureCheck.invoke() || !(Boolean) eligibilityCheck.invoke()) {
            reportStatus(
                    SurfaceFailureReason.ROOT_SURFACE_UNAVAILABLE,
                    rootAttachmentGeneration
            );
            return;
        }
        final SurfaceControlHandle rootState = (SurfaceControlHandle) viewHost.invoke();
        // A root state that is not Eligible drops even a listener of the same generation.
        if (!(rootState instanceof Eligible)) {
            detachListener();
            clearPending();
            activeCanvasState = null;
            reportStatus(
                    SurfaceFailureReason.ELIGIBILITY_UNAVAILABLE,
                    rootAttachmentGeneration
            );
            return;
        }
        final Eligible eligibility = (Eligible) rootState;
        if (!(Boolean) consentCheck.invoke()) {
            rejectConsent();
            return;
        }

        // Same generation with an equal Eligible means the listener is already in place. A changed
        // Eligible publishes ORACLE_MISMATCH and drops the old listener, then goes on to register
        // a new one.
        if (surfaceControlHolder != null
                && activeRequestId == rootAttachmentGeneration) {
            if (Intrinsics.areEqual(
                        activeCanvasState,
                        eligibility
                )) {
                return;
            }
            detachListener();
            clearPending();
            activeCanvasState = null;
            publishStatus(
                    SurfaceFailureReason.ORACLE_MISMATCH,
                    rootAttachmentGeneration
            );
        } else {
            detachListener();
        }
        // Example: consent is lost while generation 7 is active, so consentLostId is 7.
        // requestHint(7) then stops here, while requestHint(8) clears the mark and continues.
        if (consentLostId != 0L && consentLostId == rootAttachmentGeneration) {
            return;
        }
        if (consentLostId != 0L) {
            consentLostId = 0L;
        }
        // Both oracle ids must be positive before the listener is registered.
        if (eligibility.oracle.supportProfileVersion <= 0
                || eligibility.oracle.displayProfileId <= 0L) {
            activeCanvasState = null;
            clearPending();
            reportStatus(
                    SurfaceFailureReason.ORACLE_MISMATCH,
                    rootAttachmentGeneration
            );
            return;
        }

        final WindowSurfaceHolder nextHolder;
        try {
            nextHolder = (WindowSurfaceHolder)
                    hintProvider.invoke();
        } catch (final RuntimeException ignored) {
            reportStatus(
                    SurfaceFailureReason.ROOT_SURFACE_UNAVAILABLE,
                    rootAttachmentGeneration
            );
            return;
        }
        if (nextHolder == null) {
            reportStatus(
                    SurfaceFailureReason.ROOT_SURFACE_UNAVAILABLE,
                    rootAttachmentGeneration
            );
            return;
        }
        // The gates are re-checked after calling hintProvider. A consent loss is reported as a
        // consent failure, and any other failed gate as ROOT_SURFACE_UNAVAILABLE.
        if (!(Boolean) consentCheck.invoke()
                || !Intrinsics.areEqual(
                        Looper.myLooper(),
                        Looper.getMainLooper()
                )
                || !(Boolean) featureCheck.invoke()
                || !(Boolean) eligibilityCheck.invoke()) {
            if ((Boolean) consentCheck.invoke()) {
                reportStatus(
                        SurfaceFailureReason.ROOT_SURFACE_UNAVAILABLE,
                        rootAttachmentGeneration
                );
            } else {
                rejectConsent();
            }
            return;
        }
        // Example: after 41 this gives 42; after Long.MAX_VALUE it gives 1 and not a negative
        // value.
        final long sequence = listenerSequence == Long.MAX_VALUE
                ? 1L
                : listenerSequence + 1L;
        listenerSequence = sequence;
        final SurfaceHintAction nextListener = new SurfaceHintAction(
                this,
                rootAttachmentGeneration,
                sequence
        );
        try {
            WindowSurfaceHolder.assertMainThread();
            final BufferHintListener watcher = new BufferHintListener(nextListener);
            // The holder fields are written before the platform add, so the rollback below can
            // tell whether this listener's watcher is still attached.
            nextHolder.sizeSupplier = nextListener;
            nextHolder.lastSize = watcher;
            ((AttachedSurfaceControl) nextHolder.valueSupplier).addOnBufferTransformHintChangedListener(watcher);
        } catch (final RuntimeException ignored) {
            try {
                WindowSurfaceHolder.assertMainThread();
                // Rollback removes the watcher only if the holder still points at this listener.
                // Errors during cleanup are swallowed so that the reported status is the add
                // failure.
                if (nextHolder.sizeSupplier == nextListener) {
                    final BufferHintListener watcher = (BufferHintListener) nextHolder.lastSize;
                    if (watcher != null) {
                        nextHolder.sizeSupplier = null;
                        nextHolder.lastSize = null;
                        ((AttachedSurfaceControl) nextHolder.valueSupplier)
                                .removeOnBufferTransformHintChangedListener(watcher);
                    }
                }
            } catch (final Throwable ignoredCleanup) {
                // The original add failure selects one safe status.
            }
            reportStatus(
                    SurfaceFailureReason.ROOT_SURFACE_UNAVAILABLE,
                    rootAttachmentGeneration
            );
            return;
        }
        // Controller state is committed only after the add succeeds. Pending state is cleared so
        // that the first submitRequest queries the hint instead of taking the cached shortcut.
        activeRequestId = rootAttachmentGeneration;
        surfaceControlHolder = nextHolder;
        activeListener = nextListener;
        activeListenerSequence = sequence;
        activeCanvasState = eligibility;
        pendingRequest = null;
        pendingState = null;
        lastResult = null;
        // A consent loss found here detaches the listener that was just registered, through
        // rejectConsent.
        if (!(Boolean) consentCheck.invoke()) {
            rejectConsent();
            return;
        }
        // Clearing the status memory lets the next failure be published even if it repeats the
        // last id and reason.
        lastStatusId = 0L;
        lastStatus = null;
        try {
            AppLogger.info("canvasTransformHint: listener active", null, 2);
        } catch (final Throwable ignoredLogFailure) {
            // Listener ownership is already active; diagnostics cannot affect it.
        }
    }

    /**
     * Stops listening and forgets the request when the given generation is the active one.
     */
    public void releaseHint(final long rootAttachmentGeneration) {
        // A release for another generation is ignored, so a late release cannot drop a newer
        // registration.
        if (activeRequestId != rootAttachmentGeneration) {
            return;
        }
        detachListener();
        clearPending();
        activeRequestId = 0L;
        activeCanvasState = null;
    }

    /**
     * Publishes the reason with repeat suppression and wraps it in a Failure for the caller.
     */
    public Failure reportStatus(
            final SurfaceFailureReason reason,
            final long requestId
    ) {
        publishStatus(reason, requestId);
        return new Failure(reason);
    }

    /**
     * Forgets the last request and observation, so the next submitRequest does a full hint query.
     */
    public void clearPending() {
        pendingRequest = null;
        pendingState = null;
        cachedState = null;
        lastResult = null;
    }

    public CanvasHintObservation createState(
            final CanvasSurfaceFacts facts,
            final BufferTransform hint
    ) {
        // The observation carries the incremented counter, so with a start of 0 the first gets
        // sequence 1. At Long.MAX_VALUE the counter saturates and every later observation repeats
        // MAX.
        final long sequence = nextSequence;
        nextSequence = sequence == Long.MAX_VALUE
                ? Long.MAX_VALUE
                : sequence + 1L;
        return new CanvasHintObservation(
                nextSequence,
                facts.rootAttachmentGeneration,
                hint,
                facts.displayId,
                facts.displayRotation,
                facts.observedLayerGeometryEpoch,
                facts.observedLayerExtent
        );
    }

    // Observations are used only while a listener is active for the request's root generation.
    public void submitRequest(final CanvasSurfaceFacts request) {
        if (!(Boolean) consentCheck.invoke()) {
            rejectConsent();
            return;
        }
        // Only facts for the active generation with settled geometry (observed epoch equals
        // desired epoch) and a valid extent are used. Others are dropped without touching pending
        // state.
        if (surfaceControlHolder == null
                || request.rootAttachmentGeneration != activeRequestId
                || request.observedLayerGeometryEpoch != request.desiredLayerGeometryEpoch
                || !request.observedLayerExtent.isValid()) {
            return;
        }
        final CanvasHintObservation cachedValue = pendingState;
        // Shortcut: the same facts as last time, a still-matching observation and a live hint
        // mapping to the same BufferTransform leave nothing new to forward. A failed query falls
        // through to the full path.
        if (cachedValue != null
                && Intrinsics.areEqual(
                        request,
                        pendingRequest
                )
                && lastResult == null
                && matchesState(cachedValue, request)
                && Intrinsics.areEqual(
                        Looper.myLooper(),
                        Looper.getMainLooper()
                )
                && (Boolean) featureCheck.invoke()
                && (Boolean) eligibilityCheck.invoke()) {
            Integer queryHint;
            try {
                final WindowSurfaceHolder holder = surfaceControlHolder;
                if (holder != null) {
                    WindowSurfaceHolder.assertMainThread();
                    queryHint = ((AttachedSurfaceControl) holder.valueSupplier).getBufferTransformHint();
                } else {
                    queryHint = null;
                }
            } catch (final RuntimeException ignored) {
                queryHint = null;
            }
            if (queryHint != null
                    && ModeFinder.findByCode(
                            queryHint
                    ) == cachedValue.hint) {
                return;
            }
        }
        // The request is recorded and the old observation cleared before querying, so a failed
        // query leaves no stale match for the shortcut.
        pendingRequest = request;
        pendingState = null;
        lastResult = null;
        // While consent is marked lost for the active generation, off the main thread, or when a
        // probe fails, the request is kept but no hint is queried.
        if ((consentLostId != 0L && consentLostId == activeRequestId)
                || !Intrinsics.areEqual(
                        Looper.myLooper(),
                        Looper.getMainLooper()
                )
                || !(Boolean) featureCheck.invoke()
                || !(Boolean) eligibilityCheck.invoke()) {
            return;
        }

        final WindowSurfaceHolder desiredListener = surfaceControlHolder;
        if (desiredListener == null) {
            return;
        }
        final int transformHint;
        try {
            WindowSurfaceHolder.assertMainThread();
            transformHint = ((AttachedSurfaceControl) desiredListener.valueSupplier).getBufferTransformHint();
        } catch (final RuntimeException ignored) {
            return;
        }
        if (!(Boolean) consentCheck.invoke()) {
            rejectConsent();
            return;
        }

        final CanvasSurfaceFacts afterQuery =
                (CanvasSurfaceFacts) requestProvider.invoke();
        // If the facts changed during the query or the generation moved on, the hint is not
        // attributed to this request.
        if (afterQuery == null
                || !afterQuery.equals(request)
                || afterQuery.rootAttachmentGeneration != activeRequestId) {
            return;
        }
        final BufferTransform state =
                ModeFinder.findByCode(transformHint);
        // Hint codes for which findByCode returns null produce no observation.
        if (state == null) {
            return;
        }
        final CanvasHintObservation result =
                createState(afterQuery, state);
        // Stored so that an identical next request can take the shortcut.
        pendingState = result;
        lastResult = null;
        stateListener.invoke(result);
    }

    public static boolean matchesState(
            final CanvasHintObservation state,
            final CanvasSurfaceFacts request
    ) {
        // Compares every field except hint and sequence. desiredLayerGeometryEpoch is left out
        // because submitRequest only accepts facts where it equals the observed epoch.
        return state.rootAttachmentGeneration == request.rootAttachmentGeneration
                && state.displayId == request.displayId
                && state.displayRotation == request.displayRotation
                && state.observedLayerGeometryEpoch == request.observedLayerGeometryEpoch
                && Intrinsics.areEqual(
                        state.observedLayerExtent,
                        request.observedLayerExtent
                );
    }

    public void detachListener() {
        final WindowSurfaceHolder listenerHolder = surfaceControlHolder;
        if (listenerHolder == null) {
            return;
        }
        final SurfaceHintAction ownedListener = activeListener;
        // Ownership ends synchronously: the fields are cleared before the removal runs, even when
        // that removal is posted to the main looper.
        surfaceControlHolder = null;
        activeListener = null;
        activeListenerSequence = 0L;
        if (ownedListener == null) {
            return;
        }
        final DispatchFunction detach = new DispatchFunction(
                16,
                listenerHolder,
                ownedListener
        );
        // DispatchFunction kind 16 runs with this holder and listener: directly on the main
        // thread, and otherwise as a post to the main looper.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            detach.invoke();
        } else {
            new Handler(Looper.getMainLooper())
                    .post(new Function0Runnable(detach, 8));
        }
    }

    public void publishStatus(
            final SurfaceFailureReason status,
            final long requestId
    ) {
        // Example: (ROOT_SURFACE_UNAVAILABLE, 5) twice in a row reaches statusListener once; the
        // same reason for id 6 is sent again.
        if (lastStatusId == requestId
                && lastStatus == status) {
            return;
        }
        lastStatusId = requestId;
        lastStatus = status;
        statusListener.invoke(status);
    }

    public Failure rejectConsent() {
        detachListener();
        clearPending();
        activeCanvasState = null;
        // Marks the generation active at this moment. If none is active it stays 0, which the
        // checks treat as no mark.
        final long id = activeRequestId;
        consentLostId = id;
        final SurfaceFailureReason result =
                SurfaceFailureReason.CONSENT_UNAVAILABLE;
        final Failure value = new Failure(result);
        publishStatus(result, id);
        return value;
    }
}
