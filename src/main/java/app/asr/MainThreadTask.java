package app.asr;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import app.imagepicker.PickedImageFile;
import app.imagepicker.UndecodableImageException;

import cydelia.PendingRequest;
import cydelia.RequestCoalescer;
import cydelia.WaiterKey;

import ink.render.BackendKind;
import ink.render.CompletionCallback;
import ink.render.Frame;
import ink.render.FrameMark;
import ink.render.FrameTracker;
import ink.render.InkRenderer;
import ink.render.PendingSwitch;
import ink.render.RenderFailure;
import ink.render.Stroke;
import ink.render.StrokeBackend;
import ink.render.StrokeBackendRouter;
import ink.render.StrokeState;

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
import io.sentry.util.FileUtils;
import io.sentry.util.IntegrationUtils;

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

/**
 * first and second are cast according to kind, so each constructor must pair them with its kind.
 * Kinds with no case go to the default branch.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Always kind 14, which hands both spans to ActivityLifecycleIntegration.f.
     */
    public MainThreadTask(final ActivityLifecycleIntegration integration, final ISpan first, final ISpan second) {
        kind = 14;
        this.first = first;
        this.second = second;
    }

    /**
     * Always kind 5; the result goes into first and the value into second, the reverse of the
     * argument order.
     */
    public MainThreadTask(final Object value, final MethodChannel.Result result) {
        kind = 5;
        first = result;
        second = value;
    }

    // Moves a GL front-buffer stroke whose compositor failed onto the canvas backend.
    private final void retryOnCanvasBackend() {
        InkRenderer renderer = (InkRenderer) first;
        RenderFailure failure = (RenderFailure) second;
        Stroke stroke = renderer.findStroke(failure.strokeId);
        // A stroke that can no longer be found is left alone.
        if (stroke != null) {
            long strokeGeneration = stroke.generation;
            long generation = failure.generation;
            // Acts only on the same generation still on the GL front buffer. A stale report for a
            // restarted or already switched stroke is ignored.
            if (strokeGeneration == generation && stroke.backend == BackendKind.GL_FRONT_BUFFER) {
                StrokeState state = stroke.state;
                // Canceled or complete strokes need no other backend.
                if (state != StrokeState.CANCELED && state != StrokeState.COMPLETE) {
                    Frame frame = stroke.frame;
                    // Without a frame nothing can be replayed on the canvas, so the stroke fails
                    // at once.
                    if (frame == null) {
                        renderer.failStroke(stroke, "glRenderFailure", true, null);
                        return;
                    }
                    StrokeBackendRouter router = (StrokeBackendRouter) renderer.routerRef.value;
                    // Counted before the switch so the completion callback below carries this
                    // attempt number.
                    stroke.renderAttempts += 1L;
                    int color = stroke.color;
                    float width = stroke.width;
                    float x = stroke.x;
                    float y = stroke.y;
                    DispatchTask onSwitched = new DispatchTask(9, renderer);
                    AbstractMap pendingSwitches = router.pendingSwitches;
                    LinkedHashMap generations = router.strokeGenerations;
                    LinkedHashMap backends = router.strokeBackends;
                    long strokeId = failure.strokeId;
                    StrokeBackend glBackend = (StrokeBackend) router.glBackendProvider.invoke();
                    if (glBackend != null) {
                        StrokeBackend canvasBackend = (StrokeBackend) router.canvasBackendProvider.invoke();
                        // Switches only while the router still maps the stroke to this GL backend;
                        // otherwise the stroke fails at the end.
                        if (canvasBackend != null && backends.get(strokeId) == glBackend) {
                            Long knownGeneration = (Long) generations.get(strokeId);
                            // The router's generation must also match, so a newer stroke with the
                            // same id is not switched.
                            if (knownGeneration != null && knownGeneration.longValue() == generation) {
                                FrameMark mark;
                                // Untracked strokes get no frame mark; the others get a tracker
                                // created on first use.
                                if (!router.untrackedStrokes.contains(strokeId)) {
                                    LinkedHashMap trackers = router.trackers;
                                    Long key = strokeId;
                                    Object tracker = trackers.get(key);
                                    if (tracker == null) {
                                        FrameTracker created = new FrameTracker();
                                        trackers.put(key, created);
                                        tracker = created;
                                    }
                                    mark = ((FrameTracker) tracker).mark(false);
                                } else {
                                    mark = null;
                                }
                                router.dirty = true;
                                // switchCount grows once per stroke id, since add returns false
                                // for an id already present.
                                if (router.switchedStrokes.add(strokeId)) {
                                    router.switchCount += 1L;
                                }
                                PendingSwitch pending = new PendingSwitch(failure.strokeId, failure.generation, glBackend, mark, onSwitched);
                                // One pending switch per stroke; the one it replaces is cancelled.
                                PendingSwitch replaced = (PendingSwitch) pendingSwitches.put(strokeId, pending);
                                if (replaced != null) {
                                    replaced.cancel("backendSwitch");
                                }
                                long switchId = failure.strokeId;
                                long switchGeneration = failure.generation;
                                BackendKind canvas = BackendKind.CANVAS;
                                // The maps point at the canvas backend only after beginStroke
                                // succeeds. On false the switch is undone below and the stroke
                                // fails.
                                if (canvasBackend.beginStroke(switchId, switchGeneration, canvas, color, width, x, y)) {
                                    backends.put(strokeId, canvasBackend);
                                    generations.put(strokeId, generation);
                                    Long activeId = router.activeStrokeId;
                                    // The active backend changes only when this stroke is the
                                    // active one.
                                    if (activeId != null && activeId.longValue() == strokeId) {
                                        router.activeBackend = canvasBackend;
                                        router.activeBackendChanged = true;
                                        router.activeStrokeId = strokeId;
                                    }
                                    stroke.backend = canvas;
                                    stroke.frontBufferActive = false;
                                    stroke.fallbackReason = "compositorFatal:".concat(failure.reason);
                                    // A complete frame with active pending frames is only counted
                                    // under stateLock; no render is issued here.
                                    if (frame.complete && stroke.pendingFrames.active) {
                                        synchronized (renderer.stateLock) {
                                            stroke.pendingFrames.count.incrementAndGet();
                                        }
                                        return;
                                    }
                                    StrokeState current = stroke.state;
                                    StrokeState finishing = StrokeState.FINISHING;
                                    // Renders unless the stroke is finishing or ending with a
                                    // complete frame; that case is counted below instead.
                                    if (current != finishing && current != StrokeState.ENDING || !frame.complete) {
                                        boolean rendered;
                                        // Strokes still drawing use render. Finishing or ending
                                        // ones replay the retained frame with a callback tied to
                                        // this attempt.
                                        if (current != finishing && current != StrokeState.ENDING) {
                                            rendered = router.render(frame);
                                        } else {
                                            StrokeBackendRouter retainRouter = (StrokeBackendRouter) renderer.routerRef.value;
                                            long attempt = stroke.renderAttempts;
                                            rendered = retainRouter.renderRetained(frame, false, new CompletionCallback(renderer, stroke, attempt));
                                            // A failed retained render reports renderFailed here
                                            // and then glRenderFailure below.
                                            if (!rendered) {
                                                renderer.failStroke(stroke, "renderFailed", false, "retainFrame");
                                            }
                                        }
                                        if (!rendered) {
                                            renderer.failStroke(stroke, "glRenderFailure", true, null);
                                            return;
                                        }
                                        return;
                                    }
                                    synchronized (renderer.stateLock) {
                                        stroke.pendingFrames.count.incrementAndGet();
                                    }
                                    return;
                                }
                                // Reached when beginStroke returned false: the pending switch is
                                // cancelled and the stroke unmapped before it fails.
                                PendingSwitch dropped = (PendingSwitch) pendingSwitches.remove(Long.valueOf(strokeId));
                                if (dropped != null) {
                                    dropped.cancel("glRenderFailure");
                                }
                                backends.remove(Long.valueOf(strokeId));
                                generations.remove(Long.valueOf(strokeId));
                                Long activeId = router.activeStrokeId;
                                if (activeId != null && activeId.longValue() == strokeId) {
                                    router.activeBackend = null;
                                }
                            }
                        }
                    }
                    // Every path that did not switch ends here.
                    renderer.failStroke(stroke, "glRenderFailure", true, null);
                }
            }
        }
    }

    /**
     * Gives the logger to the shake detector and then calls b on the application, both under the
     * detector's monitor.
     */
    private final void initFeedbackShake() {
        // Sentry-internal step (the shake detector and application live in private fields of
        // FeedbackShakeIntegration in the served sentry-android-core 8.47.0); the app never
        // builds this kind.
        throw new UnsupportedOperationException("FeedbackShakeIntegration internals are not public");
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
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
                callback.success(second);
                return;
            }
            case 3: {
                // media3 ProgressiveMediaPeriod.setSeekMap (its fields are package-private in the
                // served media3-exoplayer 1.4.1); the app never builds this kind.
                throw new UnsupportedOperationException("ProgressiveMediaPeriod internals are not public");
            }
            case 4: {
                final RequestCoalescer self = (RequestCoalescer) first;
                final WaiterKey request = (WaiterKey) second;
                Object lockToken = self.lock;
                Function1 callback;
                Object payload;
                // The labeled block exits the lock with callback and payload set. Every other path
                // returns without calling anything.
                resolved: {
                    synchronized (lockToken) {
                        PendingRequest requestHolder = (PendingRequest) ((LinkedHashMap) self.pending).get(request.key);
                        if (requestHolder != null) {
                            // remove takes the callback out, so it runs at most once per request
                            // id.
                            callback = (Function1) requestHolder.waiters.remove(request.waiterId);
                            if (callback != null) {
                                Object stored = requestHolder.result;
                                if (stored != null) {
                                    payload = stored;
                                    break resolved;
                                }
                            }
                        }
                        return;
                    }
                }
                // The callback runs after the lock is released, so self.lock is not held during it.
                try {
                    callback.invoke(payload);
                } finally {
                    // Runs even if the callback threw. The holder is dropped only when it has a
                    // stored result and no callbacks remain.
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
                    String code = (error instanceof UndecodableImageException) ? "image_undecodable" : "copy_failed";
                    String message = error.getLocalizedMessage();
                    // With no localized message a fixed text is used, so the error always has a
                    // message.
                    if (message == null) message = "Failed to copy image";
                    result.error(code, message, null);
                }
                return;
            }
            case 6: {
                MethodChannel.Result result = (MethodChannel.Result) first;
                ArrayList<PickedImageFile> files = (ArrayList<PickedImageFile>) second;
                ArrayList<java.util.Map<String, String>> payload = new ArrayList<java.util.Map<String, String>>(CollectionsKt.collectionSizeOrDefault(files, 10));
                // One map per file, in list order; an empty list replies with an empty list.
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
                // Calls the log method with second as arguments and no result callback.
                channel.invokeMethod("log", second, null);
                return;
            }
            case 8: {
                // media3 ExoPlayerImpl listener dispatch (package-private in the served
                // media3-exoplayer 1.4.1); the app never builds this kind.
                throw new UnsupportedOperationException("ExoPlayerImpl internals are not public");
            }
            case 9: {
                // media3 analytics dispatch (package-private in the served media3-exoplayer
                // 1.4.1); the app never builds this kind.
                throw new UnsupportedOperationException("DefaultAnalyticsCollector internals are not public");
            }
            case 10: {
                retryOnCanvasBackend();
                return;
            }
            case 11: {
                IScopes hub = (IScopes) first;
                io.sentry.ISentryExecutorService executor = (io.sentry.ISentryExecutorService) second;
                SentryOptions options = hub.getOptions();
                long timeoutMillis = options.getShutdownTimeoutMillis();
                executor.close(timeoutMillis);
                return;
            }
            case 12: {
                io.sentry.IScopes scopes = (io.sentry.IScopes) first;
                io.sentry.SentryOptions options = (io.sentry.SentryOptions) second;
                long timeoutMillis = options.getFlushTimeoutMillis();
                // Flushes for at most the configured flush timeout.
                scopes.flush(timeoutMillis);
                return;
            }
            case 13: {
                // Sentry-internal step (the runtime and hook thread are private fields of
                // ShutdownHookIntegration in the served sentry 8.47.0); the app never builds
                // this kind.
                throw new UnsupportedOperationException("ShutdownHookIntegration internals are not public");
            }
            case 14: {
                // ActivityLifecycleIntegration's span-finishing helper is private in the served
                // sentry-android-core 8.47.0; the app never builds this kind.
                throw new UnsupportedOperationException("ActivityLifecycleIntegration internals are not public");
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
                // Sentry-internal step (FeedbackShakeIntegration keeps its state private in the
                // served sentry-android-core 8.47.0); the app never builds this kind.
                throw new UnsupportedOperationException("FeedbackShakeIntegration internals are not public");
            }
            case 18: {
                d2_2 dialog2 = (d2_2) first;
                Activity currentActivity2 = (Activity) second;
                // A finishing or destroyed activity cannot host a window, so showing the dialog is
                // skipped.
                if (!(currentActivity2.isFinishing() || currentActivity2.isDestroyed())) {
                    dialog2.show();
                }
                return;
            }
            case 19: {
                // Sentry-internal step (AnrProfilingIntegration keeps its logger private in the
                // served sentry-android-core 8.47.0); the app never builds this kind.
                throw new UnsupportedOperationException("AnrProfilingIntegration internals are not public");
            }
            case 20: {
                // Sentry-internal step (the Choreographer fields are private in the served
                // sentry-android-core 8.47.0); the app never builds this kind.
                throw new UnsupportedOperationException("SentryFrameMetricsCollector internals are not public");
            }
            case 21: {
                io.sentry.android.ndk.d_2 nativeScopeHelper = (io.sentry.android.ndk.d_2) first;
                io.sentry.b4_2 traceContext = (io.sentry.b4_2) second;
                NativeScope nativeScope = nativeScopeHelper.b;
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
                // A null level stays null. Otherwise it is the lower-case enum name under
                // Locale.ROOT, so the device locale cannot change it.
                if (breadcrumb.getLevel() != null) {
                    level = breadcrumb.getLevel().name().toLowerCase(java.util.Locale.ROOT);
                }
                String timestamp = DateUtils.getTimestamp(breadcrumb.getTimestamp());
                String data = null;
                try {
                    java.util.Map<String, Object> breadcrumbData = breadcrumb.getData();
                    // Empty data is sent as null. Data that fails to serialize is logged and also
                    // sent as null.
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
                // A null user removes the native user rather than setting empty fields.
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
                // ReplayIntegration's latch-releasing step is private in the served
                // sentry-android-replay 8.47.0; the app never builds this kind.
                throw new UnsupportedOperationException("ReplayIntegration internals are not public");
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
                FileUtils.deleteRecursively(videoFile);
                captureStrategy.f(-1);
                return;
            }
            case 27: {
                io.sentry.android.replay.k_2 integration = (io.sentry.android.replay.k_2) first;
                SentryOptions options = (SentryOptions) second;
                // A failure is logged with the task name and not rethrown.
                try {
                    integration.run();
                } catch (Throwable t) {
                    options.getLogger().log(SentryLevel.ERROR, "Failed to execute task ReplayIntegration.finalize_previous_replay", t);
                }
                return;
            }
            case 28: {
                // Sentry-internal step (ReplayExecutorService keeps its options private in the
                // served sentry-android-replay 8.47.0); the app never builds this kind.
                throw new UnsupportedOperationException("ReplayExecutorService internals are not public");
            }
            // Every kind above 28, and any negative kind, runs this branch.
            default: {
                io.sentry.flutter.c_2 replayBridge = (io.sentry.flutter.c_2) first;
                ScreenshotRecorderConfig config = (ScreenshotRecorderConfig) second;
                try {
                    // Only Exception is caught and written to the Android log; an Error still
                    // propagates.
                    replayBridge.a.replayConfigChanged(config.getRecordingWidth(), config.getRecordingHeight(), config.getFrameRate());
                } catch (Exception e) {
                    Log.w("Sentry", "Failed to propagate configuration change to Flutter", e);
                }
                return;
            }
        }
    }

    /**
     * value must be a kind that run handles, and value1 and value2 must have the types that kind
     * casts to.
     */
    public MainThreadTask(final int value, final Object value1, final Object value2) {
        this.kind = value;
        this.first = value1;
        this.second = value2;
    }
}
