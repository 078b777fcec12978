/*
 * Packs several unrelated jobs into one Runnable, chosen by mode and fed through the untyped
 * target, payload, extra and flag fields. Modes 0 and 1 copy picked media with
 * ImagePickerUtils.pickMedia and post the outcome to PickerState.handler as a MainThreadTask. Mode
 * 2 calls d and then h on an i_2 object. Mode 3 forwards a doUpdateVisitedHistory event from a
 * WebViewClientBridge to Dart. Any other mode renders one frame of a FrameImageSource under its
 * lock. Each constructor decides which object goes into which field, and run casts them back
 * according to mode.
 */
package app.imagepicker;

import app.asr.MainThreadTask;

import app.player.CallbackTask;

import app.stats.StatisticsHelper;

import app.log.AppLogger;

import app.webview3.BridgeError;

import app.webview3.ReferenceHolder;

import app.webview3.ReplyAdapter;

import app.webview3.WebViewClientBridge;

import callbacks.ReplyHandler;

import sharing.ShareManager;

import android.graphics.HardwareRenderer;
import android.media.ImageReader;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import kotlin.Result;

import kotlin.collections.CollectionsKt;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.android.replay.screenshot.i_2;
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import common.Flags;

import androidx.core.util.Consumer;

import render.BufferRenderer;

import surface.FrameImageSource;

public final class PickerTask
implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;
    /**
     * The meaning depends on mode: for 0 and 1 it is passed to pickMedia, for 2 it is negated
     * before calling d, for 3 it is sent to Dart as the last list element, and for 4 it allows
     * creating a buffer renderer.
     */
    public final boolean flag;
    public final Object extra;

    /**
     * General constructor used by modes 2 and 3. Both read payload as a View (a WebView in mode
     * 3), and any mode value outside 0–3 falls through to the frame-render branch.
     */
    public PickerTask(Object target, View view, Object extra, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = view;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object extra = this.extra;
        Object payload = this.payload;
        boolean flag = this.flag;
        Object target = this.target;
        // mode selects which of the bundled tasks this runnable performs
        switch (mode) {
            case 0: {
                PickerState pickerState = (PickerState)target;
                Uri uri = (Uri)payload;
                MethodChannel.Result result = (MethodChannel.Result)extra;
                Object outcome;
                // Catching Throwable turns any failure into a Result.Failure, so the posted
                // outcome is either the picked file or the failure, and the channel result still
                // gets a reply.
                try {
                    Set imageExtensions = PickerState.IMAGE_EXTENSIONS;
                    outcome = ImagePickerUtils.pickMedia(pickerState.activity, uri, flag);
                }
                catch (Throwable throwable) {
                    outcome = new Result.Failure(throwable);
                }
                // The reply goes through the main-looper handler because Flutter method-channel
                // results must be sent on the main thread.
                pickerState.handler.post(new MainThreadTask(outcome, result));
                return;
            }
            case 1: {
                Iterable uris = (List)payload;
                PickerState pickerState = (PickerState)target;
                MethodChannel.Result result = (MethodChannel.Result)extra;
                ArrayList pickedFiles = new ArrayList<>();
                // Each URI is copied on its own, so one failure does not stop the rest. For
                // example, with three URIs where the second throws IOException, a warning with
                // error=IOException is logged and two files are returned.
                for (Uri uri : (Iterable<Uri>)uris) {
                    Object outcome;
                    try {
                        Set imageExtensions = PickerState.IMAGE_EXTENSIONS;
                        outcome = ImagePickerUtils.pickMedia(pickerState.activity, uri, flag);
                    }
                    catch (Throwable throwable) {
                        outcome = new Result.Failure(throwable);
                    }
                    Throwable error = outcome instanceof Result.Failure ? ((Result.Failure)outcome).exception : null;
                    if (error != null) {
                        MethodChannel channel = AppLogger.channel;
                        // Only the exception's simple class name is logged, not its message.
                        Map details = Collections.singletonMap("error", error.getClass().getSimpleName());
                        details.getClass();
                        AppLogger.warnDefaults("imagePicker: copy selected media failed", details, null, 12);
                    }
                    // Failures and null outcomes are both left out of the list, so an empty or
                    // fully failing input posts an empty list.
                    if (outcome instanceof Result.Failure) {
                        outcome = null;
                    }
                    PickedImageFile pickedFile = (PickedImageFile)outcome;
                    if (pickedFile != null) {
                        pickedFiles.add(pickedFile);
                    }
                }
                pickerState.handler.post(new MainThreadTask(6, result, pickedFiles));
                return;
            }
            case 2: {
                i_2 recorder = (i_2)target;
                View view = (View)payload;
                ViewHierarchyNode viewNode = (ViewHierarchyNode)extra;
                boolean notFlag = !flag;
                try {
                    // h is in finally, so it runs even when d throws.
                    recorder.d(view, viewNode, notFlag);
                }
                finally {
                    recorder.h();
                }
                return;
            }
            case 3: {
                WebViewClientBridge client = (WebViewClientBridge)target;
                WebView webView = (WebView)payload;
                String url = (String)extra;
                ReferenceHolder holder = client.holder;
                ReplyHandler callback = new ReplyHandler(11);
                // These getClass() calls null-check holder, webView, url and delegate before any
                // channel work.
                holder.getClass();
                webView.getClass();
                url.getClass();
                ShareManager delegate = holder.delegate;
                delegate.getClass();
                // Only a client registered in the instance manager is forwarded. Otherwise a
                // BridgeError is constructed and nothing is sent.
                if (!((v7.c_2)delegate.extra).containsInstance(client)) {
                    new BridgeError("missing-instance-error", "Callback to `WebViewClient.doUpdateVisitedHistory` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger messenger = (BinaryMessenger)delegate.activity;
                    MessageCodec codec = delegate.getRepository();
                    // The message is the list [client, webView, url, flag]. The reply is handled
                    // by a ReplyAdapter that wraps the ReplyHandler built above.
                    new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory", codec).send(CollectionsKt.listOf(client, webView, url, flag), new ReplyAdapter(15, callback));
                }
                return;
            }
            default: {
                FrameImageSource rendererSupport = (FrameImageSource)target;
                Executor executor = (Executor)payload;
                Consumer consumer = (Consumer)extra;
                executor.getClass();
                // A released source draws nothing. The check uses the atomic flag, before the lock
                // is taken.
                if (!rendererSupport.released.get()) {
                    ReentrantLock renderLock = rendererSupport.renderLock;
                    // The lock serializes the lazy setup and the draw, so concurrent calls cannot
                    // create duplicate readers or renderers.
                    renderLock.lock();
                    try {
                        BufferRenderer bufferRenderer = rendererSupport.bufferRenderer;
                        // A buffer renderer is created only when flag is true and none exists yet;
                        // otherwise any existing one, or null, is used.
                        if (flag && bufferRenderer == null) {
                            bufferRenderer = StatisticsHelper.createRendererStrategy(rendererSupport.rendererMode);
                            rendererSupport.bufferRenderer = bufferRenderer;
                        }
                        ImageReader imageReader = rendererSupport.reader;
                        if (imageReader == null) {
                            // maxImages is taken from the buffer renderer if one exists, else 1.
                            // The reader is created only once, so if the first frame ran without a
                            // buffer renderer, the reader keeps 1 image even after a renderer is
                            // added later.
                            imageReader = ImageReader.newInstance(rendererSupport.width, rendererSupport.height, 1, bufferRenderer != null ? bufferRenderer.maxImages() : 1, rendererSupport.usage);
                            imageReader.getClass();
                            rendererSupport.reader = imageReader;
                        }
                        HardwareRenderer hardwareRenderer = rendererSupport.hardwareRenderer;
                        if (hardwareRenderer == null) {
                            // Created once, on first use: the renderer is made opaque, given the
                            // content root, drawn into the reader's surface and started.
                            hardwareRenderer = new HardwareRenderer();
                            hardwareRenderer.setOpaque(true);
                            hardwareRenderer.setContentRoot(rendererSupport.contentRoot);
                            hardwareRenderer.setSurface(imageReader.getSurface());
                            hardwareRenderer.start();
                            rendererSupport.hardwareRenderer = hardwareRenderer;
                        }
                        // Light alpha and geometry are reset to zero on every frame, not only when
                        // the renderer is created.
                        hardwareRenderer.setLightSourceAlpha(0.0f, 0.0f);
                        hardwareRenderer.setLightSourceGeometry(0.0f, 0.0f, 0.0f, 0.0f);
                        Flags frameResult = new Flags();
                        // The commit callback runs on the supplied executor and gets the same
                        // Flags object, along with the source, buffer renderer and consumer.
                        HardwareRenderer.FrameRenderRequest request = hardwareRenderer.createRenderRequest().setFrameCommitCallback(executor, new CallbackTask(rendererSupport, bufferRenderer, consumer, frameResult, 12));
                        request.getClass();
                        // frameResult is written after the callback is registered, and it receives
                        // the int status that syncAndDraw returns.
                        frameResult.value = request.syncAndDraw();
                    }
                    finally {
                        renderLock.unlock();
                    }
                }
                return;
            }
        }
    }

    /**
     * Mode 0: copy a single picked URI and answer result.
     */
    public PickerTask(PickerState target, Uri uri, boolean flag, MethodChannel.Result result) {
        this.mode = 0;
        this.target = target;
        this.payload = uri;
        this.flag = flag;
        this.extra = result;
    }

    /**
     * Mode 4: render one frame of target, reporting through consumer on executor.
     */
    public PickerTask(FrameImageSource target, boolean flag, Executor executor, Consumer consumer) {
        this.mode = 4;
        this.target = target;
        this.flag = flag;
        this.payload = executor;
        this.extra = consumer;
    }

    /**
     * Mode 1: copy every URI in the list. The list comes first and the state second, which keeps
     * this signature apart from the mode 0 constructor.
     */
    public PickerTask(List uris, PickerState target, boolean flag, MethodChannel.Result result) {
        this.mode = 1;
        this.payload = uris;
        this.target = target;
        this.flag = flag;
        this.extra = result;
    }
}
