/*
 * Bundles a target and up to three arguments into one Runnable, so many unrelated callbacks can be
 * posted to handlers or executors without a class for each; kind picks the branch in run, and that
 * branch casts target and arguments to the types it needs. The branches forward a media format
 * change and finish an image share with the main handler. Others record stroke render counters,
 * start Sentry's outbox sender, capture profile chunks, and build a view hierarchy for a
 * screenshot. The rest restore a window callback before first draw, show a permission explanation,
 * relay four WebViewClient events to Flutter, pull frames from an image reader and tear down a
 * front-buffered renderer. Any Throwable, checked or not, leaves run unchanged through
 * sneakyThrow.
 */
package app.player;

import android.app.Activity;
import android.media.Image;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obnevio.gaganote.R;

import app.permission.PermissionHelper;
import androidx.core.util.Consumer;
import androidx.graphics.surface.SurfaceControlCompat;
import androidx.hardware.SyncFenceCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import app.webview3.BridgeError;
import app.webview3.ReferenceHolder;
import app.webview3.ReplyAdapter;
import app.webview3.WebViewClientBridge;

import callbacks.ReplyHandler;

import common.Flags;

import explain.PermissionPrompt;
import explain.PromptObserver;

import exportimage.DispatchRunnable;
import exportimage.ImageShareCache;

import ink.render.FrameTimings;
import ink.render.MeshInkPreview;
import ink.render.ReadyStrokeSummary;
import ink.render.StrokeContext;
import ink.render.StrokeCounters;
import ink.render.StrokeKey;

import glrender.FrontBufferedRenderer;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import sharing.ShareManager;

import surface.Frame;
import surface.FrameImageSource;
import surface.FrameListener;

import io.sentry.IScopes;
import io.sentry.SentryOptions;
import io.sentry.android.core.BuildInfoProvider;
import io.sentry.android.core.EnvelopeFileObserverIntegration;
import io.sentry.android.core.ScreenshotEventProcessor;
import io.sentry.android.core.internal.util.FirstDrawDoneListener;
import io.sentry.ProfileChunk;
import io.sentry.util.AutoClosableReentrantLock;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Runs one of several callbacks; {@code kind} selects which one, and the
 * arguments are interpreted accordingly.
 */
public final class CallbackTask implements Runnable {
    /**
     * Values 0 to 12 pick the matching case, and any other value runs the renderer teardown in the
     * default branch; if kind and argument types don't match, run fails with ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Note the order: target, then the three arguments, with kind passed last.
     */
    public CallbackTask(Object t, Object a1, Object a2, Object a3, int cavatar) {
        kind = cavatar;
        target = t;
        arg1 = a1;
        arg2 = a2;
        arg3 = a3;
    }

    @Override
    public final void run() {
        // checked exceptions (such as an interrupted wait) are rethrown unchanged
        try {
            switch (kind) {
                case 0 -> {
                    // The window index comes from the dispatcher itself, while the period id and
                    // load data arrive as arg2 and arg3 and go to the listener unchanged.
                    MediaSourceEventListener.EventDispatcher frameHandler2 = (MediaSourceEventListener.EventDispatcher) target;
                    ((MediaSourceEventListener) arg1).onDownstreamFormatChanged(frameHandler2.windowIndex, (MediaSource.MediaPeriodId) arg2, (MediaLoadData) arg3);
                }
                case 1 -> {
                    var errorCallback = (ImageShareCache) target;
                    var cantSet2 = (File) arg1;
                    var subDir = (String) arg2;
                    var fromWeb = (MethodChannel.Result) arg3;
                    Object obj;
                    // prepareImage runs on whatever thread runs this task; a failure is kept as a
                    // Result.Failure instead of thrown, so the outcome is always handed to the
                    // main handler.
                    try {
                        obj = errorCallback.prepareImage(cantSet2);
                    } catch (Throwable th) {
                        obj = new Result.Failure(th);
                    }
                    Handler handler = errorCallback.mainHandler;
                    // The outcome, success or failure, goes to the main thread with the file, the
                    // sub-directory string and the channel result, all carried by
                    // DispatchRunnable.
                    handler.post(new DispatchRunnable(errorCallback, obj, cantSet2, subDir, fromWeb, 0));
                }
                case 2 -> {
                    var preview2 = (MeshInkPreview) target;
                    StrokeKey key = (StrokeKey) arg1;
                    var instant = (FrameTimings) arg2;
                    var ctx = (StrokeContext) arg3;
                    StrokeCounters job = ctx.prediction;
                    Set keys = MeshInkPreview.QUIET_CANCEL_REASONS;
                    preview2.getClass();
                    // Counters of a stroke already released drop the render counters entirely:
                    // nothing is recorded and nothing is logged.
                    if (!job.released.get()) {
                        ReadyStrokeSummary s2;
                        // The new request timing is written and the snapshot taken inside one
                        // stateLock block, so the snapshot reflects the timing just stored.
                        synchronized (preview2.stateLock) {
                            preview2.getStrokeState(key).request = instant;
                            s2 = preview2.takeSnapshot(key);
                        }
                        // A null summary logs nothing; logging runs after the lock is released.
                        if (s2 != null) {
                            preview2.logStrokeCounters(s2);
                        }
                    }
                }
                case 3 -> {
                    var file2 = (EnvelopeFileObserverIntegration) target;
                    IScopes iScopes = (IScopes) arg1;
                    SentryOptions sentryOptions = (SentryOptions) arg2;
                    String path = (String) arg3;
                    // The start lock, the closed flag and the outbox sender start are private to
                    // Sentry's integration, so they are reached by reflection.
                    java.lang.reflect.Field lockField = EnvelopeFileObserverIntegration.class.getDeclaredField("startLock");
                    java.lang.reflect.Field closedField = EnvelopeFileObserverIntegration.class.getDeclaredField("isClosed");
                    java.lang.reflect.Method startOutboxSender = EnvelopeFileObserverIntegration.class.getDeclaredMethod("startOutboxSender", IScopes.class, SentryOptions.class, String.class);
                    lockField.setAccessible(true);
                    closedField.setAccessible(true);
                    startOutboxSender.setAccessible(true);
                    AutoClosableReentrantLock lock = (AutoClosableReentrantLock) lockField.get(file2);
                    // The sender starts only while the integration's start lock is held and only
                    // if its closed flag is still false at that moment, so a close that took the
                    // lock first prevents the start.
                    lock.acquire();
                    try {
                        if (!closedField.getBoolean(file2)) {
                            startOutboxSender.invoke(file2, iScopes, sentryOptions, path);
                        }
                    } catch (Throwable th) {
                        try {
                            lock.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                        throw th;
                    }
                    lock.close();
                }
                case 4 -> {
                    var outerClass = (io.sentry.android.core.l1_2) target;
                    var sentry = (IScopes) arg1;
                    var data = (ProfileChunk.Builder) arg2;
                    SentryOptions sentryOptions = (SentryOptions) arg3;
                    if (!outerClass.w.get()) {
                        // The chunk is built with the given options only when the flag in w is
                        // false; otherwise nothing is built or captured.
                        var profileChunk = data.build(sentryOptions);
                        sentry.captureProfileChunk(profileChunk);
                    }
                }
                case 5 -> {
                    var processor = (ScreenshotEventProcessor) target;
                    var imageRef = (AtomicReference) arg1;
                    var activity = (Activity) arg2;
                    var countDownLatch = (CountDownLatch) arg3;
                    try {
                        // buildViewHierarchy is private to Sentry's processor, so it is reached by
                        // reflection.
                        java.lang.reflect.Method buildViewHierarchy = ScreenshotEventProcessor.class.getDeclaredMethod("buildViewHierarchy", Activity.class);
                        buildViewHierarchy.setAccessible(true);
                        // The result of the private call is stored for the waiting thread; if
                        // reflection or the call throws, imageRef keeps its previous value.
                        imageRef.set(buildViewHierarchy.invoke(processor, activity));
                    } finally {
                        // The latch is counted down in finally, so a thread waiting on it is
                        // released even when the hierarchy build fails.
                        countDownLatch.countDown();
                    }
                }
                case 6 -> {
                    var window = (Window) target;
                    var originalCallback = (Window.Callback) arg1;
                    var sentryCallback = (Runnable) arg2;
                    var callback = (BuildInfoProvider) arg3;
                    // peekDecorView returns null when the decor has not been created; then the
                    // window keeps its current callback and no draw listener is registered.
                    View root = window.peekDecorView();
                    if (root != null) {
                        // The original callback is put back before registering for the next draw,
                        // so the Sentry runnable runs once through the draw listener.
                        window.setCallback(originalCallback);
                        callback.getClass();
                        FirstDrawDoneListener.registerForNextDraw(root, sentryCallback, callback);
                    }
                }
                case 7 -> {
                    var activity = (Activity) target;
                    var exception = (PermissionPrompt) arg1;
                    var classFile = (String) arg2;
                    var javaFile = (String) arg3;
                    Object obj;
                    try {
                        // Every step of showing the prompt sits in this try, so a missing content
                        // view or any later error becomes a Result.Failure instead of escaping
                        // run.
                        var contentHolder = (FrameLayout) activity.findViewById(android.R.id.content);
                        if (contentHolder == null) {
                            throw new IllegalStateException("android.R.id.content is unavailable");
                        }
                        activity.runOnUiThread(new io.sentry.transport.m_2(2, activity));
                        var title = activity.getString(R.string.permission_explain_title);
                        String str = activity.getString(exception.messageRes);
                        View explainView = PermissionHelper.buildExplainView(activity, contentHolder, title, str);
                        contentHolder.addView(explainView);
                        explainView.bringToFront();
                        // Only an activity that is a LifecycleOwner gets an observer; other
                        // activities still get the explanation view.
                        LifecycleOwner evaluator = activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
                        if (evaluator != null) {
                            LifecycleOwner propertyValuesSource2 = PermissionHelper.lifecycleOwner;
                            LifecycleObserver propertyValuesSource3 = PermissionHelper.observer;
                            // The observer from an earlier prompt is removed from its owner first,
                            // so it does not stay registered next to the new one that replaces it
                            // in PermissionHelper.
                            if (propertyValuesSource2 != null && propertyValuesSource3 != null) {
                                propertyValuesSource2.getLifecycle().removeObserver(propertyValuesSource3);
                            }
                            var intent = new Ref.BooleanRef();
                            var newObserver = new PromptObserver(intent, activity);
                            PermissionHelper.observer = newObserver;
                            PermissionHelper.lifecycleOwner = evaluator;
                            evaluator.getLifecycle().addObserver(newObserver);
                        }
                        obj = Unit.INSTANCE;
                    } catch (Throwable functionName) {
                        obj = new Result.Failure(functionName);
                    }
                    // A success leaves throwable null; only a failure is reported, tagged "show"
                    // with the two strings from arg2 and arg3, and the same runOnUiThread call is
                    // posted again.
                    Throwable throwable = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
                    if (throwable != null) {
                        PermissionHelper.reportFailure("show", classFile, javaFile, activity, throwable);
                        activity.runOnUiThread(new io.sentry.transport.m_2(2, activity));
                    }
                }
                case 8 -> {
                    var instance4 = (WebViewClientBridge) target;
                    var webView = (WebView) arg1;
                    var message = (Message) arg2;
                    var message2 = (Message) arg3;
                    // Cases 8 to 11 share one shape: every input is null-checked through getClass,
                    // then the client and its arguments are sent over a named Flutter message
                    // channel only if the instance manager holds the client.
                    ReferenceHolder manager4 = instance4.holder;
                    var callback = new ReplyHandler(11);
                    manager4.getClass();
                    webView.getClass();
                    message.getClass();
                    message2.getClass();
                    ShareManager reference4 = manager4.delegate;
                    reference4.getClass();
                    // When the instance check fails, a BridgeError is created and no message is
                    // sent on the channel.
                    if (!((v7.c_2) reference4.extra).containsInstance(instance4)) {
                        var throwable3 = new BridgeError("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
                    } else {
                        var identifier3 = reference4.getRepository();
                        // The message is a list of the client, the WebView and the two event
                        // objects in that order, and the reply goes to a ReplyAdapter wrapping the
                        // ReplyHandler made above.
                        new BasicMessageChannel((BinaryMessenger) reference4.activity, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", identifier3)
                                .send(
                                        CollectionsKt.listOf(instance4, webView, message, message2),
                                        new ReplyAdapter(12, callback)
                                );
                    }
                }
                case 9 -> {
                    var client4 = (WebViewClientBridge) target;
                    var webView = (WebView) arg1;
                    var sslErrorHandler = (SslErrorHandler) arg2;
                    var sslError = (SslError) arg3;
                    ReferenceHolder manager5 = client4.holder;
                    var callback = new ReplyHandler(11);
                    manager5.getClass();
                    webView.getClass();
                    sslErrorHandler.getClass();
                    sslError.getClass();
                    ShareManager reference3 = manager5.delegate;
                    reference3.getClass();
                    // Same check as case 8; a client missing from the instance manager means the
                    // SSL error is not sent over the channel.
                    if (!((v7.c_2) reference3.extra).containsInstance(client4)) {
                        var throwable2 = new BridgeError("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                    } else {
                        var identifier2 = reference3.getRepository();
                        // Only the channel name, the event argument types and the ReplyAdapter
                        // kind differ from case 8.
                        new BasicMessageChannel((BinaryMessenger) reference3.activity, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", identifier2)
                                .send(
                                        CollectionsKt.listOf(client4, webView, sslErrorHandler, sslError),
                                        new ReplyAdapter(13, callback)
                                );
                    }
                }
                case 10 -> {
                    var instance2 = (WebViewClientBridge) target;
                    var webView = (WebView) arg1;
                    var request2 = (WebResourceRequest) arg2;
                    var webResourceError = (WebResourceError) arg3;
                    ReferenceHolder manager2 = instance2.holder;
                    var callback = new ReplyHandler(11);
                    manager2.getClass();
                    webView.getClass();
                    request2.getClass();
                    webResourceError.getClass();
                    ShareManager reference = manager2.delegate;
                    reference.getClass();
                    // Request errors use the same registration check and channel pattern, with the
                    // request and the WebResourceError as the two event arguments.
                    if (!((v7.c_2) reference.extra).containsInstance(instance2)) {
                        var throwable = new BridgeError("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    } else {
                        var identifier = reference.getRepository();
                        new BasicMessageChannel((BinaryMessenger) reference.activity, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", identifier)
                                .send(
                                        CollectionsKt.listOf(instance2, webView, request2, webResourceError),
                                        new ReplyAdapter(9, callback)
                                );
                    }
                }
                case 11 -> {
                    var client3 = (WebViewClientBridge) target;
                    var webView = (WebView) arg1;
                    var thiz = (WebResourceRequest) arg2;
                    var webResourceResponse = (WebResourceResponse) arg3;
                    ReferenceHolder manager3 = client3.holder;
                    var callback = new ReplyHandler(11);
                    manager3.getClass();
                    webView.getClass();
                    thiz.getClass();
                    webResourceResponse.getClass();
                    ShareManager reference2 = manager3.delegate;
                    reference2.getClass();
                    // HTTP errors follow the same path, sending the request and the
                    // WebResourceResponse after the client and the WebView.
                    if (!((v7.c_2) reference2.extra).containsInstance(client3)) {
                        var throwable3 = new BridgeError("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                    } else {
                        var identifier2 = reference2.getRepository();
                        new BasicMessageChannel((BinaryMessenger) reference2.activity, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", identifier2)
                                .send(
                                        CollectionsKt.listOf(client3, webView, thiz, webResourceResponse),
                                        new ReplyAdapter(2, callback)
                                );
                    }
                }
                case 12 -> {
                    var support = (FrameImageSource) target;
                    var info = (FrameListener) arg1;
                    var rb = (Consumer) arg2;
                    var options2 = (Flags) arg3;
                    var api = support.images;
                    var reentrantLock = support.lock;
                    // The image map, the reader and the notFull condition are read under this
                    // lock; await releases it while blocked and takes it back before the loop
                    // checks again.
                    reentrantLock.lock();
                    try {
                        var imageReader = support.reader;
                        // With no reader the task returns at once; the finally block still
                        // unlocks.
                        if (imageReader == null) {
                            return;
                        }
                        // Waits while the map already holds as many images as the reader allows,
                        // because acquireNextImage fails once maxImages are acquired; with
                        // maxImages 3 and 3 entries, the task blocks until the condition is
                        // signalled and the count drops to 2.
                        while (api.size() >= imageReader.getMaxImages()) {
                            support.notFull.await();
                        }
                        var image = imageReader.acquireNextImage();
                        if (image != null) {
                            var buffer = image.getHardwareBuffer();
                            if (buffer != null) {
                                // Images are keyed by their hardware buffer; if that buffer was
                                // already in the map, the older Image is closed so only the new
                                // one stays held.
                                var oldImage = (Image) api.put(buffer, image);
                                if (oldImage != null) {
                                    FrameImageSource.closeImage(oldImage);
                                }
                                SyncFenceCompat fence = null;
                                // Image.getFence exists from API 33; on older levels the frame and
                                // the listener get a null fence.
                                if (Build.VERSION.SDK_INT >= 33) {
                                    var syncFence = image.getFence();
                                    syncFence.getClass();
                                    fence = new SyncFenceCompat(syncFence);
                                }

                                // The optional frame listener sees the buffer before the consumer
                                // receives it as a Frame.
                                if (info != null) {
                                    info.onFrame(buffer, fence);
                                }
                                // the flag is read, but the frame is delivered either way
                                if (options2.value != 0) {
                                }
                                rb.accept(new Frame(buffer, fence));

                                support.release(buffer, fence);
                                if (imageReader.getMaxImages() == 1) {
                                    support.release(buffer, fence);
                                }
                            } else {
                                // An image with no hardware buffer cannot be keyed, so it is
                                // closed right away and never stored.
                                FrameImageSource.closeImage(image);
                            }
                        }
                    } finally {
                        reentrantLock.unlock();
                    }
                }
                default -> {
                    var renderer = (FrontBufferedRenderer) target;
                    var buffer0 = (SurfaceControlCompat) arg1;
                    var buffer1 = (SurfaceControlCompat) arg2;
                    var callback = (Function0) arg3;
                    // The pending-buffer queue is reset under its own lock before any surface
                    // work, so no queued job survives the teardown.
                    var jobQueue = renderer.pendingBuffers;
                    ReentrantLock globalLock = (ReentrantLock) jobQueue.c;
                    globalLock.lock();
                    try {
                        jobQueue.b = 0;
                        ArrayList jobs = (ArrayList) jobQueue.d;
                        jobs.clear();
                    } finally {
                        globalLock.unlock();
                    }
                    renderer.releasedBuffers.clear();
                    // Both surface controls must be non-null and valid; then one transaction sets
                    // each buffer to null and commits before both controls are released.
                    if (buffer0 != null && buffer0.isValid() && buffer1 != null && buffer1.isValid()) {
                        HashMap set = new HashMap<>();
                        // The compat transaction picks the platform implementation for the SDK
                        // level itself.
                        SurfaceControlCompat.Transaction transaction = new SurfaceControlCompat.Transaction();
                        transaction.setBuffer(buffer0, null);
                        transaction.setBuffer(buffer1, null);
                        set.clear();
                        transaction.commit();
                        buffer0.release();
                        buffer1.release();
                    }

                    var fence2 = renderer.fence;
                    if (fence2 != null) {
                        // A pending fence is waited on with no timeout before it is closed, so
                        // teardown can block until that fence signals.
                        fence2.awaitForever();
                        fence2.close();
                        renderer.fence = null;
                    }

                    // The render target is closed after the surfaces are detached and the fence
                    // has cleared.
                    var renderTarget = renderer.renderTarget;
                    if (renderTarget != null) {
                        renderTarget.close();
                    }
                    // The optional callback runs last, after every resource above has been
                    // released.
                    if (callback != null) {
                        callback.invoke();
                    }

                }
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable as is, including checked ones from await or reflection that
            // run cannot declare, without wrapping it.
            throw sneakyThrow(thrown);
        }

    }

    /**
     * The cast to T is erased, so any Throwable passes through unchanged; the RuntimeException
     * return type only lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
