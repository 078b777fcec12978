/*
 * Bundles many small jobs into one Runnable whose kind picks the job and whose first and second
 * fields carry its two inputs, cast in run to the types that kind needs. The jobs reply on Flutter
 * method and event channels, apply media seek-map and decoder updates, move a stroke whose GL
 * compositor failed onto the canvas backend, and drive Sentry work: executor close, flush,
 * shutdown hook, span finishing, shake feedback, frame metrics, native scope sync and session
 * replay tasks. Kind 14 also reads integration, and kinds 10 and 16 run private helpers. Each run
 * does one job and returns.
 */
package app.asr;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import app.imagepicker.PickedImageFile;
import app.imagepicker.UndecodableImageException;

import app.player.s0_2;
import app.player.u0_2;

import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.SeekMap;

import cydelia.PendingRequest;
import cydelia.RequestCoalescer;
import cydelia.WaiterKey;

import ink.render.CompletionCallback;
import ink.render.MeshInkPreview;
import ink.render.MeshRenderFailure;
import ink.render.NativeMeshFrame;
import ink.render.OpenDeviceId;
import ink.render.RenderCounterTracker;
import ink.render.RenderTarget;
import ink.render.RequestState;
import ink.render.StrokeBackend;
import ink.render.StrokeBackendRouter;
import ink.render.StrokeContext;
import ink.render.TimedOnceRunner;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.DateUtils;
import io.sentry.IScopes;
import io.sentry.Breadcrumb;
import io.sentry.ILogger;
import io.sentry.ISpan;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.ShutdownHookIntegration;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.FeedbackShakeIntegration;
import io.sentry.android.core.SentryShakeDetector;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.anr.AnrProfilingIntegration;
import io.sentry.android.core.d2_2;
import io.sentry.android.core.i0_2;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.ScreenshotRecorderConfig;
import io.sentry.android.replay.util.ReplayExecutorService;
import io.sentry.ndk.NativeScope;
import io.sentry.protocol.User;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import q0.z_2;

public final class MainThreadTask implements Runnable {
    /**
     * Selects the branch of run; kinds 0 to 28 have their own cases and any other value takes the
     * default branch, the replay configuration forward.
     */
    public final int kind;
    /**
     * first and second hold the two inputs of the chosen kind; their types depend on kind and are
     * checked only by the casts in run.
     */
    public final Object first;
    public final Object second;
    // Kind 14's integration, whose private span-finishing step the kind runs.
    private ActivityLifecycleIntegration integration;

    /**
     * The only constructor that sets integration, so kind 14 has to be built here; first is passed
     * as the ttfd span and second as the ttid span.
     */
    public MainThreadTask(final ActivityLifecycleIntegration integration, final ISpan first, final ISpan second) {
        kind = 14;
        this.integration = integration;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds kind 5 with the arguments swapped: the result goes to first and the picked value to
     * second.
     */
    public MainThreadTask(final Object value, final MethodChannel.Result result) {
        kind = 5;
        first = result;
        second = value;
    }

    // Moves a GL front-buffer stroke whose compositor failed onto the canvas backend.
    private final void retryOnCanvasBackend() {
        MeshInkPreview renderer = (MeshInkPreview) first;
        MeshRenderFailure failure = (MeshRenderFailure) second;
        // Looks up the stroke by the failure's id; with no stroke the failure is dropped and
        // nothing else is called.
        StrokeContext stroke = renderer.findStroke(failure.strokeId);
        if (stroke != null) {
            long strokeGeneration = stroke.generation;
            long generation = failure.generation;
            // A failure from an older generation, e.g. generation 4 when the stroke is now at 5,
            // or one for a stroke already moved off the GL front buffer, is ignored.
            if (strokeGeneration == generation && stroke.activeBackend == RenderTarget.GL_FRONT_BUFFER) {
                RequestState state = stroke.phase;
                if (state != RequestState.CANCELED && state != RequestState.COMPLETE) {
                    NativeMeshFrame frame = stroke.latestFrame;
                    // Without a frame there is nothing to replay on the canvas, so the preview
                    // ends at once and no backend switch is attempted.
                    if (frame == null) {
                        renderer.endPreview(stroke, "glRenderFailure", true, null);
                        return;
                    }
                    StrokeBackendRouter router = (StrokeBackendRouter) renderer.pipeline.bound;
                    // Bumps the attempt counter before switching; the finishing path hands this
                    // value to CompletionCallback, so a callback from an earlier attempt carries a
                    // smaller number.
                    stroke.handoffEpoch += 1L;
                    int color = stroke.argb;
                    float width = stroke.matrixScale;
                    float x = stroke.matrixTx;
                    float y = stroke.matrixTy;
                    DispatchLambda onSwitched = new DispatchLambda(9, renderer);
                    AbstractMap pendingSwitches = router.pendingMarkers;
                    LinkedHashMap generations = router.renderCounts;
                    LinkedHashMap backends = router.routes;
                    long strokeId = failure.strokeId;
                    // Both providers are asked for their backends here; if either returns null the
                    // switch is skipped and the stroke fails at the end.
                    StrokeBackend glBackend = (StrokeBackend) router.primaryProvider.invoke();
                    if (glBackend != null) {
                        StrokeBackend canvasBackend = (StrokeBackend) router.fallbackProvider.invoke();
                        // Switches only when the router still maps this stroke to the GL backend
                        // and records the same generation; otherwise the router is left untouched
                        // and the stroke fails below.
                        if (canvasBackend != null && backends.get(strokeId) == glBackend) {
                            Long knownGeneration = (Long) generations.get(strokeId);
                            if (knownGeneration != null && knownGeneration.longValue() == generation) {
                                OpenDeviceId mark;
                                // A stroke not yet in finishedIds gets a tracker from
                                // pendingBatches, created on first use, and a new source mark from
                                // it; a finished stroke gives the runner a null mark.
                                if (!router.finishedIds.contains(strokeId)) {
                                    LinkedHashMap trackers = router.pendingBatches;
                                    Long key = strokeId;
                                    Object tracker = trackers.get(key);
                                    if (tracker == null) {
                                        RenderCounterTracker created = new RenderCounterTracker();
                                        trackers.put(key, created);
                                        tracker = created;
                                    }
                                    mark = ((RenderCounterTracker) tracker).newSource(false);
                                } else {
                                    mark = null;
                                }
                                router.handoffActive = true;
                                // add returns true only the first time, so bridgedCount counts
                                // distinct strokes: a second GL failure for the same stroke leaves
                                // it unchanged.
                                if (router.bridgedStrokes.add(strokeId)) {
                                    router.bridgedCount += 1L;
                                }
                                TimedOnceRunner pending = new TimedOnceRunner(failure.strokeId, failure.generation, glBackend, mark, onSwitched);
                                // At most one pending switch is kept per stroke; a runner it
                                // replaces is dispatched with backendSwitch instead of being
                                // dropped.
                                TimedOnceRunner replaced = (TimedOnceRunner) pendingSwitches.put(strokeId, pending);
                                if (replaced != null) {
                                    replaced.dispatch("backendSwitch");
                                }
                                long switchId = failure.strokeId;
                                long switchGeneration = failure.generation;
                                RenderTarget canvas = RenderTarget.CANVAS;
                                // The maps point at the canvas backend only after drawStroke
                                // succeeds. On false the switch is undone below and the stroke
                                // fails.
                                if (canvasBackend.drawStroke(switchId, switchGeneration, canvas, color, width, x, y)) {
                                    backends.put(strokeId, canvasBackend);
                                    generations.put(strokeId, generation);
                                    Long activeId = router.currentStrokeId;
                                    // The router's current backend follows the switch only when
                                    // this stroke is the one it is drawing now.
                                    if (activeId != null && activeId.longValue() == strokeId) {
                                        router.currentBackend = canvasBackend;
                                        router.outgoingIsCanvas = true;
                                        router.currentStrokeId = strokeId;
                                    }
                                    stroke.activeBackend = canvas;
                                    stroke.provisionalRetained = false;
                                    // Records the failing stage in the reason, e.g. a stage of
                                    // present gives compositorFatal:present.
                                    stroke.fallbackReason = "compositorFatal:".concat(failure.stage);
                                    // A predicted-tail frame after the tail was marked seen is only
                                    // counted under strokeLock; no render is issued here.
                                    if (frame.hasPredictedTail && stroke.prediction.predictedTailSeen) {
                                        synchronized (renderer.strokeLock) {
                                            stroke.prediction.postTerminalDisplay.incrementAndGet();
                                        }
                                        return;
                                    }
                                    RequestState current = stroke.phase;
                                    RequestState finishing = RequestState.FINISHING;
                                    // Renders unless the stroke is finishing or ending with a
                                    // predicted-tail frame; that case is counted below instead.
                                    if (current != finishing && current != RequestState.ENDING || !frame.hasPredictedTail) {
                                        boolean rendered;
                                        // Strokes still drawing use removeStroke (the plain render).
                                        // Finishing or ending ones replay the retained frame with a
                                        // callback tied to this attempt.
                                        if (current != finishing && current != RequestState.ENDING) {
                                            rendered = router.removeStroke(frame);
                                        } else {
                                            StrokeBackendRouter retainRouter = (StrokeBackendRouter) renderer.pipeline.bound;
                                            long attempt = stroke.handoffEpoch;
                                            // The callback holds the renderer, the stroke and the
                                            // attempt number read just above.
                                            rendered = retainRouter.dispatchPaint(frame, false, new CompletionCallback(renderer, stroke, attempt));
                                            // A failed retained replay ends the preview with
                                            // renderFailed here, and the check below then also
                                            // ends it with glRenderFailure.
                                            if (!rendered) {
                                                renderer.endPreview(stroke, "renderFailed", false, "retainFrame");
                                            }
                                        }
                                        if (!rendered) {
                                            renderer.endPreview(stroke, "glRenderFailure", true, null);
                                            return;
                                        }
                                        return;
                                    }
                                    synchronized (renderer.strokeLock) {
                                        stroke.prediction.retainedPredictedSkips.incrementAndGet();
                                    }
                                    return;
                                }
                                // Reached when drawStroke returned false: the pending switch is
                                // cancelled and the stroke unmapped before it fails.
                                TimedOnceRunner dropped = (TimedOnceRunner) pendingSwitches.remove(Long.valueOf(strokeId));
                                if (dropped != null) {
                                    dropped.dispatch("glRenderFailure");
                                }
                                backends.remove(Long.valueOf(strokeId));
                                generations.remove(Long.valueOf(strokeId));
                                Long activeId = router.currentStrokeId;
                                // Clears the current backend only when it was routed to this
                                // stroke, so another active stroke keeps its route.
                                if (activeId != null && activeId.longValue() == strokeId) {
                                    router.currentBackend = null;
                                }
                            }
                        }
                    }
                    // Reached whenever a switch precondition fails or drawStroke returned false;
                    // the stroke then fails with glRenderFailure.
                    renderer.endPreview(stroke, "glRenderFailure", true, null);
                }
            }
        }
    }

    /**
     * Kind 16: fetches the integration's shakeDetector and application through SentryInternals and
     * starts the detector with the options' logger.
     */
    private final void initFeedbackShake() {
        FeedbackShakeIntegration integration = (FeedbackShakeIntegration) first;
        SentryOptions options = (SentryAndroidOptions) second;
        SentryShakeDetector detector = (SentryShakeDetector) SentryInternals.get(FeedbackShakeIntegration.class, integration, "shakeDetector");
        Application application = (Application) SentryInternals.get(FeedbackShakeIntegration.class, integration, "application");
        ILogger logger = options.getLogger();
        // init runs while holding the detector's monitor, so it does not interleave with other
        // code synchronized on the same detector.
        synchronized (detector) {
            // The served detector's init(Context, ILogger) stores the logger, then starts on the
            // application.
            SentryInternals.call(SentryShakeDetector.class, detector, "init", application, logger);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kinds 0 and 1 are identical: each replies with the map held in second.
                MethodChannel.Result result = (MethodChannel.Result) first;
                java.util.Map<String, Object> map = (java.util.Map<String, Object>) second;
                result.success(map);
                return;
            }
            case 1: {
                MethodChannel.Result reply = (MethodChannel.Result) first;
                java.util.Map<String, Object> map = (java.util.Map<String, Object>) second;
                reply.success(map);
                return;
            }
            case 2: {
                EventChannel.EventSink callback = (EventChannel.EventSink) first;
                // Kind 2 forwards second unchanged to the event sink.
                callback.success(second);
                return;
            }
            case 3: {
                s0_2 mediaPeriod = (s0_2) first;
                SeekMap seekMap = (SeekMap) second;
                // With D set, the seek map is replaced by an unseekable one built from
                // -9223372036854775807L, the same value the test below compares against.
                mediaPeriod.L = mediaPeriod.D == null ? seekMap : new SeekMap.Unseekable(-9223372036854775807L);
                mediaPeriod.M = seekMap.getDurationUs();
                boolean live = false;
                if (!mediaPeriod.S && seekMap.getDurationUs() == -9223372036854775807L) {
                    live = true;
                }
                mediaPeriod.N = live;
                mediaPeriod.O = live ? 7 : 1;
                if (mediaPeriod.H) {
                    u0_2 listener = mediaPeriod.g;
                    long duration = mediaPeriod.M;
                    listener.u(seekMap.isSeekable(), mediaPeriod.N, duration);
                } else {
                    mediaPeriod.x();
                }
                return;
            }
            case 4: {
                // Kind 4 delivers a stored result to one waiter: the waiter is removed under the
                // lock, and the callback runs only when both the waiter and a result exist.
                final RequestCoalescer self = (RequestCoalescer) first;
                final WaiterKey request = (WaiterKey) second;
                Object lockToken = self.lock;
                Function1 callback;
                Object payload;
                resolved: {
                    synchronized (lockToken) {
                        PendingRequest requestHolder = (PendingRequest) ((LinkedHashMap) self.pending).get(request.key);
                        if (requestHolder != null) {
                            callback = (Function1) requestHolder.waiters.remove(request.waiterId);
                            // The waiter is removed even when no result is stored yet; in that
                            // case the method returns and this task never runs the callback.
                            if (callback != null) {
                                Object stored = requestHolder.result;
                                if (stored != null) {
                                    payload = stored;
                                    break resolved;
                                }
                            }
                        }
                        // Returning here leaves the synchronized block, so the lock is released on
                        // every early exit.
                        return;
                    }
                }
                // The callback runs after the lock is released, so self.lock is not held during it.
                try {
                    callback.invoke(payload);
                } finally {
                    // The entry is removed once it has a result and no waiters remain; e.g. with
                    // two waiters the first run leaves one and keeps the entry, and the second run
                    // removes it. Being in finally, this cleanup also happens when the callback
                    // throws.
                    synchronized (self.lock) {
                        PendingRequest requestHolder = (PendingRequest) ((LinkedHashMap) self.pending).get(request.key);
                        if ((requestHolder != null ? requestHolder.result : null) != null && requestHolder.waiters.isEmpty()) {
                            ((LinkedHashMap) self.pending).remove(request.key);
                        }
                    }
                }
                return;
            }
            case 5: {
                Object picked = second;
                MethodChannel.Result result = (MethodChannel.Result) first;
                // Any value that is not a Result.Failure is the picked image; the reply carries its
                // path, name and mime type.
                if (!(picked instanceof Result.Failure)) {
                    PickedImageFile file = (PickedImageFile) picked;
                    result.success(MapsKt.mapOf(
                        new Pair("localPath", file.localPath),
                        new Pair("displayName", file.displayName),
                        new Pair("mimeType", file.mimeType)
                    ));
                }
                // A failure value holds the error. The reply is then an error with code
                // image_undecodable or copy_failed.
                Throwable error = picked instanceof Result.Failure ? ((Result.Failure) picked).exception : null;
                if (error != null) {
                    // Only UndecodableImageException maps to image_undecodable; every other error
                    // is reported as copy_failed.
                    String code = (error instanceof UndecodableImageException) ? "image_undecodable" : "copy_failed";
                    String message = error.getLocalizedMessage();
                    if (message == null) message = "Failed to copy image";
                    result.error(code, message, null);
                }
                return;
            }
            case 6: {
                MethodChannel.Result result = (MethodChannel.Result) first;
                ArrayList<PickedImageFile> files = (ArrayList<PickedImageFile>) second;
                // collectionSizeOrDefault sizes the list to the size of files; an empty selection
                // still replies success with an empty list.
                ArrayList<java.util.Map<String, String>> payload = new ArrayList<java.util.Map<String, String>>(CollectionsKt.collectionSizeOrDefault(files, 10));
                for (PickedImageFile file : files) {
                    payload.add(MapsKt.mapOf(
                        new Pair("localPath", file.localPath),
                        new Pair("displayName", file.displayName),
                        new Pair("mimeType", file.mimeType)
                    ));
                }
                result.success(payload);
                return;
            }
            case 7: {
                MethodChannel channel = (MethodChannel) first;
                // Sends second to Dart as the argument of a log call with no result callback, so
                // any reply or error from Dart is not observed.
                channel.invokeMethod("log", second, null);
                return;
            }
            case 8: {
                g4.a holder = (g4.a) first;
                VideoSize textureEntry = (VideoSize) second;
                z_2 vsyncHandle = (z_2) holder.c;
                int ignored = Util.SDK_INT;
                vsyncHandle.a.l.sendEvent(25, new q0.y_2(textureEntry));
                return;
            }
            case 9: {
                g4.a holder = (g4.a) first;
                DecoderCounters imageReader = (DecoderCounters) second;
                // Takes the monitor once so earlier updates to imageReader are visible.
                synchronized (imageReader) {
                }
                z_2 vsyncHandle = (z_2) holder.c;
                int ignored = Util.SDK_INT;
                r0.c_2 analyticsCollector = vsyncHandle.a.q;
                AnalyticsListener.EventTime eventTime = analyticsCollector.H((MediaSource.MediaPeriodId) analyticsCollector.d.e);
                analyticsCollector.L(eventTime, 1020, new o6.a(eventTime, imageReader, 10));
                return;
            }
            case 10: {
                retryOnCanvasBackend();
                return;
            }
            case 11: {
                IScopes hub = (IScopes) first;
                io.sentry.ISentryExecutorService executor = (io.sentry.ISentryExecutorService) second;
                SentryOptions options = hub.getOptions();
                // Kind 11 closes the executor with the options' shutdown timeout.
                long timeoutMillis = options.getShutdownTimeoutMillis();
                executor.close(timeoutMillis);
                return;
            }
            case 12: {
                io.sentry.IScopes scopes = (io.sentry.IScopes) first;
                io.sentry.SentryOptions options = (io.sentry.SentryOptions) second;
                // Uses the flush timeout, not the shutdown timeout that kind 11 uses.
                long timeoutMillis = options.getFlushTimeoutMillis();
                scopes.flush(timeoutMillis);
                return;
            }
            case 13: {
                ShutdownHookIntegration integration = (ShutdownHookIntegration) first;
                SentryOptions options = (SentryOptions) second;
                Runtime runtime = (Runtime) SentryInternals.get(ShutdownHookIntegration.class, integration, "runtime");
                // Registers the integration's own thread as a JVM shutdown hook;
                // Runtime.addShutdownHook throws if that thread is already registered or shutdown
                // has begun, and the log line below is then not written.
                runtime.addShutdownHook((Thread) SentryInternals.get(ShutdownHookIntegration.class, integration, "thread"));

                options.getLogger().log(io.sentry.SentryLevel.DEBUG, "ShutdownHookIntegration installed.");
                io.sentry.util.a.a("ShutdownHook");
                return;
            }
            case 14: {
                // f is the served integration's private finishExceededTtfdSpan(ttfdSpan, ttidSpan).
                SentryInternals.call(ActivityLifecycleIntegration.class, integration, "finishExceededTtfdSpan", first, second);
                return;
            }
            case 15: {
                i0_2 anrProfileStatus = (i0_2) first;
                ILogger logger = (ILogger) second;
                anrProfileStatus.d(logger);
                return;
            }
            case 16: {
                initFeedbackShake();
                return;
            }
            case 17: {
                FeedbackShakeIntegration integration = (FeedbackShakeIntegration) first;
                Activity currentActivity = (Activity) second;
                SentryAndroidOptions options = (SentryAndroidOptions) SentryInternals.get(FeedbackShakeIntegration.class, integration, "options");
                // The dialog is shown only when shake feedback is on, no feedback form is showing, and
                // the activity is neither finishing nor destroyed.
                if (options.getFeedbackOptions().isUseShakeGesture()) {
                    if (!((Boolean) SentryInternals.get(FeedbackShakeIntegration.class, integration, "isDialogShowing") || currentActivity.isFinishing() || currentActivity.isDestroyed())) {
                        d2_2 dialog = null;
                        try {
                            dialog = new d2_2(currentActivity, null, null);
                            // Setting isDialogShowing before show makes a second shake while this
                            // dialog is up fail the check above; the dismiss listener clears it
                            // again.
                            SentryInternals.set(FeedbackShakeIntegration.class, integration, "isDialogShowing", true);
                            dialog.setOnDismissListener(dismissed -> SentryInternals.set(FeedbackShakeIntegration.class, integration, "isDialogShowing", false));
                            dialog.show();
                        } catch (Throwable t) {
                            // A dialog created before the failure no longer counts as showing. The error
                            // is logged and not rethrown.
                            if (dialog != null) {
                                SentryInternals.set(FeedbackShakeIntegration.class, integration, "isDialogShowing", false);
                            }
                            options.getLogger().log(SentryLevel.ERROR, "Failed to show feedback dialog on shake.", t);
                        }
                    }
                }
                return;
            }
            case 18: {
                d2_2 dialog2 = (d2_2) first;
                Activity currentActivity2 = (Activity) second;
                // Kind 18 shows an already built dialog only while the activity is neither
                // finishing nor destroyed; otherwise the dialog is not shown.
                if (!(currentActivity2.isFinishing() || currentActivity2.isDestroyed())) {
                    dialog2.show();
                }
                return;
            }
            case 19: {
                AnrProfilingIntegration integration = (AnrProfilingIntegration) first;
                io.sentry.android.core.anr.AnrProfileManager profilingResult = (io.sentry.android.core.anr.AnrProfileManager) second;
                // A null manager is skipped; a close that throws IOException is logged as a
                // warning and not rethrown.
                if (profilingResult != null) {
                    try {
                        profilingResult.close();
                    } catch (java.io.IOException e) {
                        ILogger logger = (ILogger) SentryInternals.get(AnrProfilingIntegration.class, integration, "logger");
                        logger.log(io.sentry.SentryLevel.WARNING, "Failed to close AnrProfileManager");
                    }
                }
                return;
            }
            case 20: {
                SentryFrameMetricsCollector collector = (SentryFrameMetricsCollector) first;
                ILogger logger = (ILogger) second;
                try {
                    // Choreographer.getInstance returns the calling thread's choreographer and
                    // throws when that thread has no Looper; the failure is logged and the field
                    // lookup below still runs.
                    SentryInternals.set(SentryFrameMetricsCollector.class, collector, "choreographer", android.view.Choreographer.getInstance());
                } catch (Throwable e) {
                    logger.log(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", e);
                }
                try {
                    // Reads the private mLastFrameTimeNanos field by reflection; a missing field
                    // is logged as an error and the collector does not get the field.
                    java.lang.reflect.Field lastFrameTime = android.view.Choreographer.class.getDeclaredField("mLastFrameTimeNanos");
                    lastFrameTime.setAccessible(true);
                    SentryInternals.set(SentryFrameMetricsCollector.class, collector, "choreographerLastFrameTimeField", lastFrameTime);
                } catch (NoSuchFieldException e) {
                    logger.log(SentryLevel.ERROR, "Unable to get the frame timestamp from the choreographer: ", e);
                }
                return;
            }
            case 21: {
                io.sentry.android.ndk.d_2 nativeScopeHelper = (io.sentry.android.ndk.d_2) first;
                io.sentry.b4_2 traceContext = (io.sentry.b4_2) second;
                NativeScope nativeScope = nativeScopeHelper.b;
                // Trace and span ids go to the native layer as their string forms.
                String traceIdStr = traceContext.a_3.toString();
                String spanIdStr = traceContext.b.toString();
                nativeScope.getClass();
                NativeScope.nativeSetTrace(traceIdStr, spanIdStr);
                return;
            }
            case 22: {
                io.sentry.android.ndk.d_2 nativeScopeHelper = (io.sentry.android.ndk.d_2) first;
                Breadcrumb breadcrumb = (Breadcrumb) second;
                SentryOptions options = nativeScopeHelper.a_3;
                String level = null;
                if (breadcrumb.getLevel() != null) {
                    // The level is sent as its lowercase name under Locale.ROOT, e.g. WARNING
                    // becomes warning, so the result does not depend on the device locale; a
                    // missing level is sent as null.
                    level = breadcrumb.getLevel().name().toLowerCase(java.util.Locale.ROOT);
                }
                String timestamp = DateUtils.getTimestamp(breadcrumb.getTimestamp());
                String data = null;
                try {
                    java.util.Map<String, Object> breadcrumbData = breadcrumb.getData();
                    // Empty data is sent as null instead of being serialized; a serialization
                    // failure is logged and the breadcrumb is still added with null data.
                    if (!breadcrumbData.isEmpty()) {
                        data = options.getSerializer().serialize(breadcrumbData);
                    }
                } catch (Throwable t) {
                    options.getLogger().log(SentryLevel.ERROR, t, "Breadcrumb data is not serializable.");
                }
                NativeScope nativeScope = nativeScopeHelper.b;
                String message = breadcrumb.getMessage();
                String category = breadcrumb.getCategory();
                String type = breadcrumb.getType();
                nativeScope.getClass();
                NativeScope.nativeAddBreadcrumb(level, message, category, type, timestamp, data);
                return;
            }
            case 23: {
                io.sentry.android.ndk.d_2 nativeScopeHelper = (io.sentry.android.ndk.d_2) first;
                User user = (User) second;
                NativeScope nativeScope = nativeScopeHelper.b;
                // A null user clears the native user; otherwise id, email, IP address and username
                // are passed as they are, null fields included.
                if (user == null) {
                    nativeScope.getClass();
                    NativeScope.nativeRemoveUser();
                } else {
                    String userId = user.getId();
                    String email = user.getEmail();
                    String ipAddress = user.getIpAddress();
                    String username = user.getUsername();
                    nativeScope.getClass();
                    NativeScope.nativeSetUser(userId, email, ipAddress, username);
                }
                return;
            }
            case 24: {
                ReplayIntegration integration = (ReplayIntegration) first;
                CountDownLatch latch = (CountDownLatch) second;
                io.sentry.android.replay.lambdas.ReplayIntegration.x(integration, latch);
                return;
            }
            case 25: {
                io.sentry.android.replay.capture.c_2 captureStrategy = (io.sentry.android.replay.capture.c_2) first;
                Date currentSegmentTimestamp = (Date) second;
                captureStrategy.e(currentSegmentTimestamp);
                return;
            }
            case 26: {
                File videoFile = (File) first;
                io.sentry.android.replay.capture.f_2 captureStrategy = (io.sentry.android.replay.capture.f_2) second;
                io.sentry.util.a.g(videoFile);
                captureStrategy.f(-1);
                return;
            }
            case 27: {
                io.sentry.android.replay.k_2 integration = (io.sentry.android.replay.k_2) first;
                SentryOptions options = (SentryOptions) second;
                try {
                    // Errors from the task are logged and not rethrown, so the caller sees a
                    // normal return.
                    integration.run();
                } catch (Throwable t) {
                    options.getLogger().log(SentryLevel.ERROR, "Failed to execute task ReplayIntegration.finalize_previous_replay", t);
                }
                return;
            }
            case 28: {
                Runnable task = (Runnable) first;
                ReplayExecutorService executorService = (ReplayExecutorService) second;
                try {
                    task.run();
                } catch (Throwable t) {
                    // The log names the task only when it is an h_2; any other task gives the
                    // message Failed to execute task followed by an empty name.
                    String taskName = "";
                    if (task instanceof io.sentry.android.replay.util.h_2) {
                        taskName = ((io.sentry.android.replay.util.h_2) task).a;
                    }
                    SentryOptions options = (SentryOptions) SentryInternals.get(ReplayExecutorService.class, executorService, "options");
                    options.getLogger().log(SentryLevel.ERROR, "Failed to execute task ".concat(taskName), t);
                }
                return;
            }
            default: {
                io.sentry.flutter.c_2 replayBridge = (io.sentry.flutter.c_2) first;
                ScreenshotRecorderConfig config = (ScreenshotRecorderConfig) second;
                try {
                    // Forwards recording width, height and frame rate; an Exception from the
                    // bridge is logged under the Sentry tag instead of propagating.
                    replayBridge.a.replayConfigChanged(config.getRecordingWidth(), config.getRecordingHeight(), config.getFrameRate());
                } catch (Exception e) {
                    Log.w("Sentry", "Failed to propagate configuration change to Flutter", e);
                }
                return;
            }
        }
    }

    /**
     * General constructor for every kind except 14, which needs integration set; a kind 5 built
     * here takes the result in first, as the dedicated constructor does.
     */
    public MainThreadTask(final int value, final Object value1, final Object value2) {
        this.kind = value;
        this.first = value1;
        this.second = value2;
    }
}
