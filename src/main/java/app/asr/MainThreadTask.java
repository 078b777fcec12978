package app.asr;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import app.imagepicker.PickedImage;
import app.imagepicker.UndecodableImageException;

import app.player.f0_2;
import app.player.s0_2;
import app.player.u0_2;

import d9.v_2;

import app.cydelia.t_2;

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

import io.flutter.plugin.common.MethodChannel;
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
import io.sentry.android.core.y1_2;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.ScreenshotRecorderConfig;
import io.sentry.android.replay.util.ReplayExecutorService;
import io.sentry.f2_2;
import io.sentry.ndk.NativeScope;
import io.sentry.protocol.User;

import j0.y0_2;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

import k1.y_2;

import kotlin.jvm.functions.Function1;

import q0.z_2;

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
        FeedbackShakeIntegration integration = (FeedbackShakeIntegration) first;
        SentryOptions options = (SentryAndroidOptions) second;
        y1_2 detector = integration.b;
        Application application = integration.a_3;
        ILogger logger = options.getLogger();
        synchronized (detector) {
            detector.f = logger;
            detector.b(application);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MethodChannel.Result result = (MethodChannel.Result) first;
                java.util.Map<String, Object> map = (java.util.Map<String, Object>) second;
                result.a(map);
                return;
            }
            case 1: {
                io.flutter.plugin.common.a reply = (io.flutter.plugin.common.a) first;
                java.util.Map<String, Object> map = (java.util.Map<String, Object>) second;
                reply.a(map);
                return;
            }
            case 2: {
                n7.g_2 callback = (n7.g_2) first;
                callback.a(second);
                return;
            }
            case 3: {
                s0_2 mediaPeriod = (s0_2) first;
                y_2 seekMap = (y_2) second;
                // With D set, the seek map is replaced by a k1.q_2 built from
                // -9223372036854775807L, the same value the test below compares against.
                mediaPeriod.L = mediaPeriod.D == null ? seekMap : new k1.q_2(-9223372036854775807L);
                mediaPeriod.M = seekMap.l();
                boolean live = false;
                // N is true only when S is false and the seek map reports that value; O is then 7,
                // otherwise 1.
                if (!mediaPeriod.S && seekMap.l() == -9223372036854775807L) {
                    live = true;
                }
                mediaPeriod.N = live;
                mediaPeriod.O = live ? 7 : 1;
                // When H is set the listener gets the new values; otherwise x() runs.
                if (mediaPeriod.H) {
                    u0_2 listener = mediaPeriod.g;
                    long duration = mediaPeriod.M;
                    listener.u(seekMap.e(), mediaPeriod.N, duration);
                } else {
                    mediaPeriod.x();
                }
                return;
            }
            case 4: {
                final e6.s_2 self = (e6.s_2) first;
                final t_2 request = (t_2) second;
                Object lockToken = self.d;
                Function1 callback;
                c9.g_2 payload;
                // The labeled block exits the lock with callback and payload set. Every other path
                // returns without calling anything.
                resolved: {
                    synchronized (lockToken) {
                        e6.r requestHolder = (e6.r) ((LinkedHashMap) self.e).get(request.a);
                        if (requestHolder != null) {
                            // remove takes the callback out, so it runs at most once per request
                            // id.
                            callback = (Function1) requestHolder.a.remove(Long.valueOf(request.b));
                            if (callback != null) {
                                c9.g_2 stored = requestHolder.b;
                                if (stored != null) {
                                    payload = new c9.g_2(stored.a);
                                    break resolved;
                                }
                            }
                        }
                        return;
                    }
                }
                // The callback runs after the lock is released, so self.d is not held during it.
                try {
                    callback.invoke(payload);
                } finally {
                    // Runs even if the callback threw. The holder is dropped only when it has a
                    // stored result and no callbacks remain.
                    synchronized (self.d) {
                        e6.r requestHolder = (e6.r) ((LinkedHashMap) self.e).get(request.a);
                        if ((requestHolder != null ? requestHolder.b : null) != null && requestHolder.a.isEmpty()) {
                            ((LinkedHashMap) self.e).remove(request.a);
                        }
                    }
                }
                return;
            }
            case 5: {
                Object picked = second;
                MethodChannel.Result result = (MethodChannel.Result) first;
                // Any value that is not a c9.f_2 is the picked image; the reply carries its path,
                // name and mime type.
                if (!(picked instanceof c9.f_2)) {
                    PickedImage file = (PickedImage) picked;
                    result.a(v_2.m(
                        new c9.e_2("localPath", file.localPath),
                        new c9.e_2("displayName", file.displayName),
                        new c9.e_2("mimeType", file.mimeType)
                    ));
                }
                // c9.g_2.a gives the error held in a failure value. The reply is then an error
                // with code image_undecodable or copy_failed.
                Throwable error = c9.g_2.a(picked);
                if (error != null) {
                    String code = (error instanceof UndecodableImageException) ? "image_undecodable" : "copy_failed";
                    String message = error.getLocalizedMessage();
                    // With no localized message a fixed text is used, so the error always has a
                    // message.
                    if (message == null) message = "Failed to copy image";
                    result.c(null, code, message);
                }
                return;
            }
            case 6: {
                MethodChannel.Result result = (MethodChannel.Result) first;
                ArrayList<PickedImage> files = (ArrayList<PickedImage>) second;
                ArrayList<java.util.Map<String, String>> payload = new ArrayList<java.util.Map<String, String>>(d9.l_2.G(files, 10));
                // One map per file, in list order; an empty list replies with an empty list.
                for (PickedImage file : files) {
                    payload.add(v_2.m(
                        new c9.e_2("localPath", file.localPath),
                        new c9.e_2("displayName", file.displayName),
                        new c9.e_2("mimeType", file.mimeType)
                    ));
                }
                result.a(payload);
                return;
            }
            case 7: {
                MethodChannel channel = (MethodChannel) first;
                // Calls the log method with second as arguments and no result callback.
                channel.a("log", second, null);
                return;
            }
            case 8: {
                g4.a holder = (g4.a) first;
                y0_2 textureEntry = (y0_2) second;
                z_2 vsyncHandle = (z_2) holder.c;
                int ignored = m0.v_2.a_3;
                vsyncHandle.a.l.e(25, new q0.y_2(textureEntry));
                return;
            }
            case 9: {
                g4.a holder = (g4.a) first;
                q0.f_2 imageReader = (q0.f_2) second;
                // Takes the monitor once so earlier updates to imageReader are visible.
                synchronized (imageReader) {
                }
                z_2 vsyncHandle = (z_2) holder.c;
                int ignored = m0.v_2.a_3;
                r0.c_2 analyticsCollector = vsyncHandle.a.q;
                r0.a eventTime = analyticsCollector.H((f0_2) analyticsCollector.d.e);
                analyticsCollector.L(eventTime, 1020, new o6.a(eventTime, imageReader, 10));
                return;
            }
            case 10: {
                retryOnCanvasBackend();
                return;
            }
            case 11: {
                f2_2 hub = (f2_2) first;
                io.sentry.ISentryExecutorService executor = (io.sentry.ISentryExecutorService) second;
                SentryOptions options = hub.getOptions();
                long timeoutMillis = options.getShutdownTimeoutMillis();
                executor.a(timeoutMillis);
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
                ShutdownHookIntegration integration = (ShutdownHookIntegration) first;
                SentryOptions options = (SentryOptions) second;
                // The hook is registered before the debug line, so the log follows the install.
                integration.a_3.addShutdownHook(integration.b);

                options.getLogger().h(io.sentry.SentryLevel.DEBUG, "ShutdownHookIntegration installed.");
                io.sentry.util.a.a("ShutdownHook");
                return;
            }
            case 14: {
                ActivityLifecycleIntegration.f((ISpan) first, (ISpan) second);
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
                // The dialog is shown only when d is true, a() does not exclude the activity, and
                // the activity is neither finishing nor destroyed.
                if (integration.d) {
                    if (!(integration.a(currentActivity) || currentActivity.isFinishing() || currentActivity.isDestroyed())) {
                        d2_2 dialog = null;
                        try {
                            integration.g.getClass();
                            dialog = new d2_2(currentActivity, null, null);
                            dialog.show();
                        } catch (Throwable t) {
                            // A dialog created before the failure goes to integration.d. The error
                            // is logged and not rethrown.
                            if (dialog != null) {
                                integration.d(dialog);
                            }
                            integration.c.getLogger().d(SentryLevel.ERROR, "Failed to show feedback dialog on shake.", t);
                        }
                    }
                }
                return;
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
                AnrProfilingIntegration integration = (AnrProfilingIntegration) first;
                io.sentry.android.core.anr.d_2 profilingResult = (io.sentry.android.core.anr.d_2) second;
                if (profilingResult != null) {
                    try {
                        // A failed close is logged as a warning and otherwise ignored.
                        profilingResult.close();
                    } catch (java.io.IOException e) {
                        integration.t.h(io.sentry.SentryLevel.WARNING, "Failed to close AnrProfileManager");
                    }
                }
                return;
            }
            case 20: {
                SentryFrameMetricsCollector collector = (SentryFrameMetricsCollector) first;
                ILogger logger = (ILogger) second;
                // The two lookups fail independently; each failure is logged and leaves its field
                // unset.
                try {
                    collector.v = android.view.Choreographer.getInstance();
                } catch (Throwable e) {
                    logger.d(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", e);
                }
                try {
                    // Reflection on a private Choreographer field. Only NoSuchFieldException is
                    // caught, so other exceptions propagate.
                    collector.w = android.view.Choreographer.class.getDeclaredField("mLastFrameTimeNanos");
                    collector.w.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    logger.d(SentryLevel.ERROR, "Unable to get the frame timestamp from the choreographer: ", e);
                }
                return;
            }
            case 21: {
                io.sentry.android.ndk.d_2 nativeScopeHelper = (io.sentry.android.ndk.d_2) first;
                io.sentry.b4_2 traceContext = (io.sentry.b4_2) second;
                NativeScope nativeScope = nativeScopeHelper.b;
                String traceIdStr = traceContext.a_3.toString();
                String spanIdStr = traceContext.b.a();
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
                String timestamp = e6.h_2.l(breadcrumb.getTimestamp());
                String data = null;
                try {
                    java.util.Map<String, Object> breadcrumbData = breadcrumb.getData();
                    // Empty data is sent as null. Data that fails to serialize is logged and also
                    // sent as null.
                    if (!breadcrumbData.isEmpty()) {
                        data = options.getSerializer().e(breadcrumbData);
                    }
                } catch (Throwable t) {
                    options.getLogger().c(SentryLevel.ERROR, t, "Breadcrumb data is not serializable.");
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
                ReplayIntegration integration = (ReplayIntegration) first;
                CountDownLatch latch = (CountDownLatch) second;
                ReplayIntegration.x(integration, latch);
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
                io.sentry.android.replay.capture.c_2 captureStrategy = (io.sentry.android.replay.capture.f_2) second;
                io.sentry.util.a.g(videoFile);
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
                    options.getLogger().d(SentryLevel.ERROR, "Failed to execute task ReplayIntegration.finalize_previous_replay", t);
                }
                return;
            }
            case 28: {
                Runnable task = (Runnable) first;
                ReplayExecutorService executorService = (ReplayExecutorService) second;
                try {
                    task.run();
                } catch (Throwable t) {
                    // Only h_2 tasks carry a name; for other tasks the message ends without one.
                    String taskName = "";
                    if (task instanceof io.sentry.android.replay.util.h_2) {
                        taskName = ((io.sentry.android.replay.util.h_2) task).a;
                    }
                    executorService.b.getLogger().d(SentryLevel.ERROR, "Failed to execute task ".concat(taskName), t);
                }
                return;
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
