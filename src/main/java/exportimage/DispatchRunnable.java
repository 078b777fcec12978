/*
 * Packs one deferred task into a Runnable so it can be posted to a handler or executor. The
 * constructor stores a kind code and up to five objects, and run() casts them back according to
 * that kind. Kind 0 finishes sharing a prepared image, kind 1 resolves a picked document and posts
 * the outcome to the main handler, and kind 2 snapshots a view hierarchy for a waiting thread.
 * Kind 3 releases an audio track, and kind 4 and every other value forward a WebView login or HTTP
 * auth request over a Flutter message channel. Callers must fill each slot with the type the
 * chosen case casts to, or run() throws ClassCastException.
 */
package exportimage;

import app.asr.TaskRunner;

import callbacks.ReplyHandler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import app.filepicker.DocumentPicker;
import app.filepicker.ImportPickerCandidates;
import app.filepicker.PickerMode;

import app.log.AppLogger;

import app.webview3.BridgeError;
import app.webview3.ReferenceHolder;
import app.webview3.ReplyAdapter;
import app.webview3.WebViewClientBridge;

import sharing.ShareManager;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

import io.flutter.plugin.common.MethodChannel;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.android.core.ViewHierarchyEventProcessor;
import io.sentry.protocol.ViewHierarchy;
import io.sentry.protocol.ViewHierarchyNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig;
import androidx.media3.exoplayer.audio.AudioSink.Listener;

import audio.AudioSink;

import app.canvas.HarmonyOsProps;

public final class DispatchRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * The object the chosen case acts on (share cache, picker, result holder, audio track or
     * bridge); the four argument slots follow in the order that case reads them.
     */
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    // Login request: the realm is kept in thirdArg and the account in secondArg.
    public DispatchRunnable(WebViewClientBridge instance, WebView webView, String realm, String account, String args) {
        this.kind = 4;
        this.receiver = instance;
        this.firstArg = webView;
        this.thirdArg = realm;
        this.secondArg = account;
        this.fourthArg = args;
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                ImageShareCache cache = (ImageShareCache) this.receiver;
                Object value = this.firstArg;
                File imageFile = (File) this.secondArg;
                String mimeType = (String) this.thirdArg;
                MethodChannel.Result result = (MethodChannel.Result) this.fourthArg;
                // On cancel, a prepared copy is discarded by deleting its parent folder, which
                // holds only this share's copy, and no reply is sent to result.
                if (cache.cancelled) {
                    // value is either the PreparedShareImage itself or a Result.Failure carrying
                    // the exception from preparing it.
                    PreparedShareImage preparedShareImage = (PreparedShareImage) (!(value instanceof Result.Failure) ? value : null);
                    if (preparedShareImage != null) {
                        File parentFile = preparedShareImage.file.getParentFile();
                        if (parentFile != null) {
                            FilesKt.deleteRecursively(parentFile);
                        }
                        return;
                    }
                    return;
                }
                if (!(value instanceof Result.Failure)) {
                    PreparedShareImage preparedShareImage2 = (PreparedShareImage) value;
                    String fileName = imageFile.getName();
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType(mimeType);
                    // The image goes out as a content URI; the ClipData below carries the same URI
                    // so the read grant reaches whichever app is chosen.
                    shareIntent.putExtra("android.intent.extra.STREAM", preparedShareImage2.uri);
                    shareIntent.putExtra("android.intent.extra.TITLE", fileName);
                    Activity activity = cache.activity;
                    shareIntent.setClipData(ClipData.newUri(activity.getContentResolver(), fileName, preparedShareImage2.uri));
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, set on both the inner intent and
                    // the chooser so the target can open the URI.
                    shareIntent.addFlags(1);
                    Intent chooser = Intent.createChooser(shareIntent, null);
                    chooser.addFlags(1);
                    // On success the cached copy is kept because the receiving app reads it after
                    // this call returns; the one-day pruning in ImageShareCache.prepareImage
                    // removes it on a later call.
                    try {
                        activity.startActivity(chooser);
                        Map it = Collections.singletonMap("mimeType", mimeType);
                        AppLogger.info("noteExport cache share launched", it, 4);
                        result.success(null);
                    } catch (ActivityNotFoundException e) {
                        File parentFile2 = preparedShareImage2.file.getParentFile();
                        if (parentFile2 != null) {
                            FilesKt.deleteRecursively(parentFile2);
                        }
                        result.error("no_share_target", "No app can share this image", null);
                    } catch (Throwable shareError) {
                        File parentFile3 = preparedShareImage2.file.getParentFile();
                        if (parentFile3 != null) {
                            FilesKt.deleteRecursively(parentFile3);
                        }
                        Map it2 = Collections.singletonMap("mimeType", mimeType);
                        AppLogger.error("noteExport cache share failed", it2, shareError, 8);
                        String message = shareError.getLocalizedMessage();
                        result.error("share_failed", message == null ? "Failed to open Android Sharesheet" : message, null);
                    }
                }
                // Also reached after a launch attempt, where value is not a Failure, so
                // prepareError is null and nothing more is sent; only a failed prepare answers
                // with cache_prepare_failed.
                Throwable prepareError = value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
                if (prepareError != null) {
                    Map it3 = Collections.singletonMap("mimeType", mimeType);
                    AppLogger.error("noteExport cache share prepare failed", it3, prepareError, 8);
                    String message2 = prepareError.getLocalizedMessage();
                    result.error("cache_prepare_failed", message2 == null ? "Failed to prepare exported image" : message2, null);
                    return;
                }
                return;
            case 1:
                DocumentPicker documentPicker = (DocumentPicker) this.receiver;
                Uri uri = (Uri) this.firstArg;
                PickerMode requestedMode = (PickerMode) this.secondArg;
                ImportPickerCandidates candidates = (ImportPickerCandidates) this.thirdArg;
                MethodChannel.Result pendingResult = (MethodChannel.Result) this.fourthArg;
                Object outcome;
                try {
                    // Any exception from resolveImport becomes a Result.Failure instead of
                    // escaping, so the pending result still reaches TaskRunner on the main
                    // handler. A null mode is resolved as PickerMode.IMPORT, but TaskRunner
                    // receives the original, possibly null, requestedMode.
                    outcome = HarmonyOsProps.resolveImport(documentPicker.activity, uri, requestedMode == null ? PickerMode.IMPORT : requestedMode, candidates);
                } catch (Throwable importError) {
                    outcome = new Result.Failure(importError);
                }
                documentPicker.mainHandler.post(new TaskRunner(outcome, pendingResult, requestedMode, 4));
                return;
            case 2:
                AtomicReference atomicRef = (AtomicReference) this.receiver;
                View rootView = (View) this.firstArg;
                List excluding = (List) this.secondArg;
                CountDownLatch latch = (CountDownLatch) this.thirdArg;
                ILogger logger = (ILogger) this.fourthArg;
                try {
                    // The hierarchy holds one window: the root view's node with its children.
                    ViewHierarchy viewHierarchy = ViewHierarchyEventProcessor.snapshotViewHierarchy(rootView, excluding);
                    // The snapshot is stored before the latch is counted down, so a thread
                    // released by the latch reads a set value.
                    atomicRef.set(viewHierarchy);
                    latch.countDown();
                } catch (Throwable hierarchyError) {
                    // On failure the error is only logged: atomicRef stays unset and this task
                    // does not count the latch down.
                    logger.log(SentryLevel.ERROR, "Failed to process view hierarchy.", hierarchyError);
                }
                return;
            case 3:
                AudioTrack audioTrack = (AudioTrack) this.receiver;
                Listener owner = (Listener) this.firstArg;
                Handler mainHandler = (Handler) this.secondArg;
                AudioTrackConfig trackConfig = (AudioTrackConfig) this.thirdArg;
                ConditionVariable doneSignal = (ConditionVariable) this.fourthArg;
                try {
                    // The finally block runs the bookkeeping below even if flush or release
                    // throws.
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The listener is told on its handler's thread, and only while that thread is
                    // alive, so no callback is queued for a looper whose thread has ended.
                    if (owner != null && mainHandler.getLooper().getThread().isAlive()) {
                        mainHandler.post(() -> owner.onAudioTrackReleased(trackConfig));
                    }
                    // Opens the condition so a caller blocked on doneSignal can continue once the
                    // track is released.
                    doneSignal.open();
                    // pendingReleaseCount counts releases still in flight; the one that brings it
                    // to zero shuts the shared executor down and clears the field, with
                    // releaseLock guarding both the count and the field here.
                    synchronized (AudioSink.releaseLock) {
                        if (--AudioSink.pendingReleaseCount == 0) {
                            AudioSink.releaseExecutor.shutdown();
                            AudioSink.releaseExecutor = null;
                        }
                    }
                }
                return;
            case 4:
                WebViewClientBridge instance = (WebViewClientBridge) this.receiver;
                WebView webViewArg = (WebView) this.firstArg;
                String realmArg = (String) this.thirdArg;
                String accountArg = (String) this.secondArg;
                String argsArg = (String) this.fourthArg;
                ReferenceHolder referenceHolder = instance.holder;
                ReplyHandler replyFactory = new ReplyHandler(11);
                ShareManager registrar = referenceHolder.delegate;
                // The login request goes to Dart only while the instance manager still holds this
                // bridge; otherwise nothing is sent.
                if (!((v7.c_2) registrar.extra).containsInstance(instance)) {
                    new BridgeError("missing-instance-error", "Callback to `WebViewClient.onReceivedLoginRequest` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger messenger = (BinaryMessenger) registrar.activity;
                    MessageCodec codec = registrar.getRepository();
                    // List positions are the message arguments (instance, webView, realm, account,
                    // args), and the receiving side reads them by position, so reordering changes
                    // their meaning.
                    new BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedLoginRequest", codec).send(CollectionsKt.listOf(instance, webViewArg, realmArg, accountArg, argsArg), new ReplyAdapter(4, replyFactory));
                }
                return;
            // Every kind other than 0 to 4 lands here and sends the HTTP auth request, using the
            // same instance check and send steps as case 4, with host and realm as the last two
            // arguments.
            default:
                WebViewClientBridge instance2 = (WebViewClientBridge) this.receiver;
                WebView webViewArg2 = (WebView) this.firstArg;
                HttpAuthHandler handler = (HttpAuthHandler) this.secondArg;
                String host = (String) this.thirdArg;
                String realm = (String) this.fourthArg;
                ReferenceHolder referenceHolder2 = instance2.holder;
                ReplyHandler replyFactory2 = new ReplyHandler(11);
                ShareManager registrar2 = referenceHolder2.delegate;
                if (!((v7.c_2) registrar2.extra).containsInstance(instance2)) {
                    new BridgeError("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpAuthRequest` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger messenger2 = (BinaryMessenger) registrar2.activity;
                    MessageCodec codec2 = registrar2.getRepository();
                    new BasicMessageChannel(messenger2, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest", codec2).send(CollectionsKt.listOf(instance2, webViewArg2, handler, host, realm), new ReplyAdapter(11, replyFactory2));
                }
                return;
        }
    }

    /**
     * General constructor: the caller picks the kind and fills the slots that case reads; for
     * example kind 3 takes an AudioTrack, a listener, a Handler, a track config and a
     * ConditionVariable, in that order.
     */
    public DispatchRunnable(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.receiver = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
        this.thirdArg = obj4;
        this.fourthArg = obj5;
    }
}
