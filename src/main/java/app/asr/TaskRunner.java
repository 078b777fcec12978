/*
 * Runs one of many small jobs, chosen by the integer kind, on whatever thread executes it, with up
 * to three untyped operands held in first, second and third. Constructors either fix kind or take
 * it as an argument, and run() casts the operands back to the types its branch expects, so the
 * kind and the operand order must match or a ClassCastException follows. Jobs include unpacking
 * and checking a speech model zip, starting audio capture, handing out coalesced request results,
 * stroke preview handoff, media period queue updates, WebView callbacks forwarded over Flutter
 * channels, freeze-frame delivery and copying images to the clipboard. Any Throwable leaves run()
 * unwrapped through rethrow.
 */
package app.asr;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import analytics.EventCollector;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.google.common.collect.ImmutableList;

import canvas.CaptureRequest;
import app.canvas.FrameCaptureState;
import app.canvas.MethodChannelDispatcher;


import com.obnevio.gaganote.MainActivity;

import app.coroutines.ThreadedLambda;

import app.canvas.CanvasUnderlay;

import cydelia.CallbackDispatcher;
import cydelia.FileTooLargeException;
import cydelia.PendingRequest;
import cydelia.RequestCoalescer;
import cydelia.WaiterKey;

import app.filepicker.PickedImportFile;
import app.filepicker.PickerMode;

import glrender.FrontBufferedRenderer;
import glrender.RunOnceCallback;

import ink.render.MeshInkPreview;
import ink.render.NativeSession;
import ink.render.StrokeTokenAddress;
import ink.render.PresentOutcome;
import ink.render.PreviewJob;
import ink.render.PreviewTask;
import ink.render.StrokeSessionManager;

import input.EventSink;
import input.InputEvent;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.ndk.NativeScope;

import app.log.AppLogger;


import playback.UnderlayTransformHint;

import window.DispatchFunction;

import callbacks.ReplyHandler;

import sharing.ShareManager;

import app.webview3.BridgeError;
import app.webview3.ReferenceHolder;
import app.webview3.ReplyAdapter;
import app.webview3.WebViewClientBridge;

import tracking.PeriodQueueTracker;




import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class TaskRunner implements Runnable {
    /**
     * Values 0 to 15 select a matching switch branch; any other value, such as the 16 set by the
     * image-path constructor, runs the default branch.
     */
    public final int kind;
    /**
     * Meaning depends on kind, for example the zip path for 0, the shared reply flag for 1 and the
     * request key for 3.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Sets kind 14, whose branch reads state, provider and request from first, second and third.
     */
    public TaskRunner(CanvasUnderlay host, FrameCaptureState state, ThreadedLambda provider, CaptureRequest request) {
        kind = 14;
        this.first = state;
        second = provider;
        third = request;
    }

    /**
     * Asks the provider for a frame and treats any thrown Throwable as a failure that yields a
     * null frame. Under state.lock only the first delivery counts: it marks the state ready and,
     * unless the capture was cancelled, stores the bitmap and counts down the latch so the waiting
     * side can read it. A cancelled capture or a second delivery leaves the bitmap unused, and it
     * is recycled after the lock is released.
     */
    private final void deliverFreezeFrame() {
        FrameCaptureState state = (FrameCaptureState) this.first;
        ThreadedLambda provider = (ThreadedLambda) second;
        CaptureRequest request = (CaptureRequest) third;
        Object frameResult;
        try {
            // Catching Throwable here keeps a failing provider from skipping the state update
            // below, so a waiter on the latch is not left hanging without a mark on the state.
            frameResult = (Bitmap) provider.invoke(request);
        } catch (Throwable e) {
            frameResult = new Result.Failure(e);
        }
        Throwable error = frameResult instanceof Result.Failure ? ((Result.Failure) frameResult).exception : null;
        Bitmap discarded = null;
        if (error != null) {
            Map map = Collections.singletonMap("error", error.getClass().getSimpleName());
            // Only the exception class name is logged, not its message or stack.
            AppLogger.warnDefaults("canvasUnderlay: freeze frame provider failed", map, null, 12);
        }
        Bitmap frame = (Bitmap) (frameResult instanceof Result.Failure ? null : frameResult);
        // Holding the lock makes reading ready and cancelled and storing the bitmap one step with
        // respect to other code that takes the same lock.
        synchronized (state.lock) {
            if (!state.ready) {
                // Ready is set even when cancelled, so any later delivery also takes the discard
                // path.
                state.ready = true;
                if (!state.cancelled) {
                    state.bitmap = frame;
                    state.latch.countDown();
                } else {
                    discarded = frame;
                }
            } else {
                discarded = frame;
            }
        }
        // A frame that nobody will take is released right away
        if (discarded != null) {
            discarded.recycle();
        }
    }

    /**
     * Kind 15: the bytes are decoded only to check that they form an image; the original bytes,
     * not a re-encoded copy, are written to a timestamped PNG in cache/clipboard_images. Null
     * bytes, bytes that don't decode, write errors and FileProvider errors all end in a false
     * reply, since every Throwable is caught.
     */
    private final void copyScreenshotToClipboard() {
        MethodChannel.Result result = (MethodChannel.Result) third;
        MainActivity activity = (MainActivity) this.first;
        byte[] imageBytes = (byte[]) second;
        boolean copied = false;
        try {
            if (BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length) != null) {
                File imageDir = new File(activity.getCacheDir(), "clipboard_images");
                imageDir.mkdirs();
                File file = new File(imageDir, "lasso_screenshot_" + System.currentTimeMillis() + ".png");
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    stream.write(imageBytes);
                } catch (Throwable t) {
                    // closeFinally closes the stream and attaches any close error to t as
                    // suppressed, so the write error is the one that propagates.
                    CloseableKt.closeFinally(stream, t);
                    throw t;
                }
                stream.close();
                // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
                // outside the paths configured for this authority; that lands in the catch below
                // and gives false.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                ClipData data = ClipData.newUri(activity.getContentResolver(), "screenshot", uri);
                activity.getClipboardManager().setPrimaryClip(data);
                copied = true;
            }
        } catch (Throwable t) {
            copied = false;
        }
        // The channel always gets exactly one success reply carrying true or false; this path
        // never sends an error.
        result.success(copied);
    }

    @Override
    public final void run() {
        // The outer try only passes every Throwable to rethrow, so checked exceptions from the
        // branches leave run() as they are.
        try {
            switch (kind) {
                case 0: {
                    // Kind 0 unpacks the zip into filesDir/sherpa_model, checks that the required
                    // model files are there and posts the reply map to the engine's main handler
                    // inside a MainThreadTask, so the channel is answered off this thread.
                    String zipPath = (String) this.first;
                    AsrEngine engine = (AsrEngine) second;
                    Handler handler = engine.mainHandler;
                    MethodChannel.Result result = (MethodChannel.Result) third;
                    try {
                        Map logMap = Collections.singletonMap("zipPath", zipPath);
                        AppLogger.log("debug", "asr: extractAndValidateModel", "HomePage", logMap);
                        File modelDir = new File(engine.context.getFilesDir(), "sherpa_model");
                        // Earlier contents of the directory are not cleared, so files from a
                        // previous unpack stay and same-named entries overwrite them.
                        modelDir.mkdirs();
                        ZipInputStream zipInputStream = new ZipInputStream(
                                new BufferedInputStream(new FileInputStream(new File(zipPath)), 8192));
                        try {
                            // Entries that would land outside the model directory are skipped
                            String modelRoot = modelDir.getCanonicalPath() + File.separator;
                            for (ZipEntry nextEntry = zipInputStream.getNextEntry(); nextEntry != null;
                                    nextEntry = zipInputStream.getNextEntry()) {
                                if (!nextEntry.isDirectory()) {
                                    File entryFile = new File(modelDir, nextEntry.getName());
                                    // Canonical paths resolve ".." and symbolic links; an entry
                                    // named "../x" resolves to filesDir/x, which lacks the
                                    // "sherpa_model" prefix plus separator and is skipped. The
                                    // trailing separator also stops a sibling directory such as
                                    // "sherpa_model2" from passing the prefix test.
                                    if (entryFile.getCanonicalPath().startsWith(modelRoot)) {
                                        File parentFile = entryFile.getParentFile();
                                        if (parentFile != null) {
                                            parentFile.mkdirs();
                                        }
                                        FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                                        try {
                                            // Copies only the current entry, because
                                            // ZipInputStream reports end of stream at the entry
                                            // boundary.
                                            ByteStreamsKt.copyTo(zipInputStream, fileOutputStream, 8192);
                                        } catch (Throwable t) {
                                            CloseableKt.closeFinally(fileOutputStream, t);
                                            throw t;
                                        }
                                        fileOutputStream.close();
                                    }
                                }
                                // Reached for directory, skipped and written entries alike, so the
                                // stream always moves on to the next entry header.
                                zipInputStream.closeEntry();
                            }
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(zipInputStream, t);
                            throw t;
                        }
                        zipInputStream.close();
                        // All three names must resolve through AsrEngine.findModelFile for the
                        // unpack to count as a success.
                        Iterable requiredFiles = CollectionsKt.listOf(new String[]{"model.int8.onnx", "tokens.txt",
                                "ten-vad.onnx"});
                        ArrayList missingFiles = new ArrayList<>();
                        for (Object fileName : requiredFiles) {
                            if (AsrEngine.findModelFile(modelDir, (String) fileName) == null) {
                                missingFiles.add(fileName);
                            }
                        }
                        if (missingFiles.isEmpty()) {
                            AppLogger.log("debug", "asr: extractAndValidateModel success", "HomePage",
                                    MapsKt.emptyMap());
                            Map map = Collections.singletonMap("success", Boolean.TRUE);
                            handler.post(new MainThreadTask(1, result, map));
                            return;
                        }
                        // With tokens.txt and ten-vad.onnx missing, both the log entry and the
                        // reply carry "tokens.txt, ten-vad.onnx", the reply as "Missing required
                        // files: tokens.txt, ten-vad.onnx".
                        Map missingMap = Collections.singletonMap("missingFiles",
                                CollectionsKt.joinToString(missingFiles, ", ", "", "", -1, "...", null));
                        AppLogger.error("asr: extractAndValidateModel missing files", missingMap, null, 12);
                        String error = "Missing required files: "
                                + CollectionsKt.joinToString(missingFiles, ", ", "", "", -1, "...", null);
                        Map map = MapsKt.mapOf(new Pair("success", Boolean.FALSE), new Pair("error", error));
                        handler.post(new MainThreadTask(1, result, map));
                        return;
                    } catch (Exception e) {
                        AppLogger.error("asr: extractAndValidateModel exception", null, e, 10);
                        String message = e.getMessage();
                        // An exception without a message, for example a bare NullPointerException,
                        // is reported as "extraction failed".
                        String error = message == null ? "extraction failed" : message;
                        Map map = MapsKt.mapOf(new Pair("success", Boolean.FALSE), new Pair("error", error));
                        handler.post(new MainThreadTask(1, result, map));
                        return;
                    }
                }
                case 1: {
                    // Kind 1 starts speech capture: it resolves the three model files, prepares
                    // the engines, waits for the host, takes audio focus, opens and starts an
                    // AudioRecord, replies success and then runs the capture loop on this thread.
                    AsrEngine engine = (AsrEngine) second;
                    // The same flag goes to every replyOnce call and every StartAsrTask, so all
                    // exits of this branch share one reply state.
                    AtomicBoolean replied = (AtomicBoolean) this.first;
                    MethodChannel.Result result = (MethodChannel.Result) third;
                    Map emptyMap = MapsKt.emptyMap();
                    try {
                        File modelDir = new File(engine.context.getFilesDir(), "sherpa_model");
                        File modelFile = AsrEngine.findModelFile(modelDir, "model.int8.onnx");
                        // A missing file throws a NullPointerException with no message, which the
                        // catch below turns into the error "startAsr failed".
                        Objects.requireNonNull(modelFile);
                        File tokensFile = AsrEngine.findModelFile(modelDir, "tokens.txt");
                        Objects.requireNonNull(tokensFile);
                        File vadFile = AsrEngine.findModelFile(modelDir, "ten-vad.onnx");
                        Objects.requireNonNull(vadFile);
                        Map pathsMap = MapsKt.mapOf(new Pair("modelFile", modelFile.getAbsolutePath()),
                                new Pair("tokensFile", tokensFile.getAbsolutePath()),
                                new Pair("vadFile", vadFile.getAbsolutePath()));
                        AppLogger.log("debug", "asr: model paths resolved", "HomePage", pathsMap);
                        engine.ensureEngines(modelFile, tokensFile, vadFile);
                        // The capture gate is checked again after each step that can take time
                        // (engine setup, waiting for the host, creating the record), because
                        // capture may be cancelled while a step runs; each cancel check replies
                        // "startAsr canceled".
                        if (!engine.captureGate.isCapturing()) {
                            AppLogger.log("debug", "asr: canceled before AudioRecord", "HomePage", emptyMap);
                            AsrEngine.replyOnce(replied, engine, result, MapsKt.mapOf(
                                    new Pair("success", Boolean.FALSE), new Pair("error", "startAsr canceled")));
                            return;
                        }
                        engine.awaitHostResume();
                        if (!engine.captureGate.isCapturing()) {
                            AppLogger.log("debug", "asr: canceled while waiting for host", "HomePage", emptyMap);
                            AsrEngine.replyOnce(replied, engine, result, MapsKt.mapOf(
                                    new Pair("success", Boolean.FALSE), new Pair("error", "startAsr canceled")));
                            return;
                        }
                        if (!engine.requestAudioFocus()) {
                            AppLogger.error("asr: audio focus denied", emptyMap, null, 12);
                            // Denied focus starts the stop sequence and hands the reply to a
                            // StartAsrTask on a new thread; this path passes false as its second
                            // argument where the exception path passes true.
                            boolean stopped = engine.beginStop();
                            new Thread(new StartAsrTask(engine, false, stopped, "audio focus denied", replied, result))
                                    .start();
                            return;
                        }
                        // The new record is stored on the engine before the next gate check, so
                        // the field holds it even when this path then replies canceled.
                        AudioRecord createdRecord = engine.audioRecord = AsrEngine.createAudioRecord();
                        if (!engine.captureGate.isCapturing()) {
                            AppLogger.log("debug", "asr: canceled before startRecording", "HomePage", emptyMap);
                            AsrEngine.replyOnce(replied, engine, result, MapsKt.mapOf(
                                    new Pair("success", Boolean.FALSE), new Pair("error", "startAsr canceled")));
                            return;
                        }
                        AudioRecord record = engine.startRecord(createdRecord);
                        // A null record from startRecord counts as a cancel, not as a failure.
                        if (record == null) {
                            AppLogger.log("debug", "asr: canceled while starting AudioRecord", "HomePage", emptyMap);
                            AsrEngine.replyOnce(replied, engine, result, MapsKt.mapOf(
                                    new Pair("success", Boolean.FALSE), new Pair("error", "startAsr canceled")));
                            return;
                        }
                        // The engine field is replaced with whatever startRecord returned, which
                        // need not be the record created above.
                        engine.audioRecord = record;
                        Map stateMap = MapsKt.mapOf(new Pair("state", Integer.valueOf(record.getState())),
                                new Pair("recordingState", Integer.valueOf(record.getRecordingState())));
                        AppLogger.log("debug", "asr: startRecording", "HomePage", stateMap);
                        // Listeners get the listening state before the caller gets its success
                        // reply.
                        engine.emitEvent(MapsKt.mapOf(new Pair("kind", "state"), new Pair("state", "listening")));
                        // The reply is sent before vadSegmenter.start and runCaptureLoop, so the
                        // caller is answered without waiting for them.
                        AsrEngine.replyOnce(replied, engine, result, Collections.singletonMap("success", Boolean.TRUE));
                        engine.vadSegmenter.start();
                        AppLogger.log("debug", "asr: init complete, capture loop", "HomePage", emptyMap);
                        engine.runCaptureLoop(record);
                        return;
                    } catch (Exception e) {
                        AppLogger.error("asr: background init exception", null, e, 10);
                        String message = e.getMessage();
                        String error = message == null ? "startAsr failed" : message;
                        // Any Exception in the steps above starts the stop sequence and hands the
                        // reply to a StartAsrTask on a new thread, with the message or "startAsr
                        // failed".
                        boolean stopped = engine.beginStop();
                        new Thread(new StartAsrTask(engine, true, stopped, error, replied, result)).start();
                        return;
                    }
                }
                case 2: {
                    MediaSourceEventListener.EventDispatcher frameSource = (MediaSourceEventListener.EventDispatcher) this.first;
                    MediaSourceEventListener frameRequest = (MediaSourceEventListener) second;
                    MediaLoadData companion = (MediaLoadData) third;
                    // Forwards a downstream format change to the listener together with the
                    // dispatcher's window index and media period id.
                    frameRequest.onDownstreamFormatChanged(frameSource.windowIndex, frameSource.mediaPeriodId, companion);
                    return;
                }
                case 3: {
                    // Kind 3 runs the coalesced task for one key, stores its result on the pending
                    // entry and notifies each waiter through the coalescer's dispatcher.
                    RequestCoalescer coalescer = (RequestCoalescer) second;
                    String key = (String) this.first;
                    DispatchFunction task = (DispatchFunction) third;
                    Object taskResult;
                    try {
                        // Any Throwable becomes a Result.Failure, so waiters always get an outcome
                        // to read.
                        taskResult = task.invoke();
                    } catch (Throwable e) {
                        taskResult = new Result.Failure(e);
                    }
                    Iterable waiters;
                    synchronized (coalescer.lock) {
                        PendingRequest pending = (PendingRequest) ((LinkedHashMap) coalescer.pending).get(key);
                        if (pending == null) {
                            // No entry for the key means nobody is waiting, so the result is
                            // dropped.
                            return;
                        }
                        pending.result = taskResult;
                        // The entry is removed only when it has no waiters and is closed;
                        // otherwise it stays so the waiters can read the stored result.
                        if (pending.waiters.isEmpty() && pending.closed) {
                            ((LinkedHashMap) coalescer.pending).remove(key);
                            waiters = CollectionsKt.emptyList();
                        } else {
                            Iterable waiterIds = pending.waiters.keySet();
                            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(waiterIds, 10));
                            for (Long waiterId : (Iterable<Long>) waiterIds) {
                                // Waiter ids 7 and 9 for key "a" give WaiterKey(7, "a") and
                                // WaiterKey(9, "a"), each dispatched as its own MainThreadTask of
                                // kind 4.
                                list.add(new WaiterKey(waiterId, key));
                            }
                            waiters = list;
                        }
                    }
                    // Dispatch happens after the lock is released, so dispatched work can take
                    // coalescer.lock itself.
                    for (WaiterKey waiterKey : (Iterable<WaiterKey>) waiters) {
                        ((CallbackDispatcher) coalescer.dispatcher).invoke(new MainThreadTask(4, coalescer, waiterKey));
                    }
                    return;
                }
                case 4: {
                    // Holds either a PickedImportFile or a Result.Failure from the copy step.
                    Object copyResult = this.first;
                    MethodChannel.Result result = (MethodChannel.Result) second;
                    PickerMode requestedMode = (PickerMode) third;
                    if (!(copyResult instanceof Result.Failure)) {
                        PickedImportFile pickedImportFile = (PickedImportFile) copyResult;
                        // A null requested mode is treated as IMPORT.
                        PickerMode pickerMode = requestedMode == null ? PickerMode.IMPORT : requestedMode;
                        String displayName = pickedImportFile.displayName;
                        String localPath = pickedImportFile.localPath;
                        int ordinal = pickerMode.ordinal();
                        Map map;
                        // The mode constant with ordinal 0 gets four keys, with mime and a null
                        // typeIdentifier; ordinal 1 gets only the path and display name.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                androidx.lifecycle.s_2.k();
                                return;
                            }
                            map = MapsKt.mapOf(new Pair("localPath", localPath), new Pair("displayName", displayName));
                        } else {
                            map = MapsKt.mapOf(new Pair("localPath", localPath), new Pair("displayName", displayName),
                                    new Pair("mime", pickedImportFile.mimeType), new Pair("typeIdentifier", null));
                        }
                        result.success(map);
                    }
                    Throwable error = copyResult instanceof Result.Failure ? ((Result.Failure) copyResult).exception : null;
                    if (error != null) {
                        AppLogger.error("noteImport copy failed", null, error, 10);
                        // A FileTooLargeException is reported with the code "file_too_large";
                        // every other failure uses "copy_failed", and a missing message becomes
                        // "Failed to copy document".
                        String code = error instanceof FileTooLargeException ? "file_too_large" : "copy_failed";
                        String message = error.getLocalizedMessage();
                        result.error(code, message == null ? "Failed to copy document" : message, null);
                    }
                    return;
                }
                case 5: {
                    // Kind 5 handles a finished mesh for a preview job and then starts the next
                    // waiting prediction.
                    StrokeSessionManager strokeSessionManager = (StrokeSessionManager) this.first;
                    MethodChannelDispatcher predictionScheduler = strokeSessionManager.predictionScheduler;
                    MeshInkPreview meshInkPreview = strokeSessionManager.channelHost;
                    PreviewJob previewJob = (PreviewJob) second;
                    byte[] mesh = (byte[]) third;
                    MethodChannelDispatcher idleScheduler = strokeSessionManager.idleScheduler;
                    // Only the job that is still the primary prediction is handled; a result for a
                    // job that was replaced in the meantime is ignored.
                    if (strokeSessionManager.primaryPrediction == previewJob) {
                        LinkedHashMap nativeSessions = strokeSessionManager.nativeSessions;
                        long strokeId = previewJob.androidStrokeId;
                        StrokeTokenAddress jobToken = previewJob.token;
                        boolean isFinal = previewJob.isFinal;
                        NativeSession nativeSession = (NativeSession) nativeSessions.get(strokeId);
                        StrokeTokenAddress sessionToken = nativeSession != null ? nativeSession.address : null;
                        // Rejects only a non-final job whose stroke id is in recentEvents while
                        // its native session exists and is bound; final jobs are always accepted,
                        // and a non-final job in any other case is accepted.
                        boolean accepted = !(!isFinal && strokeSessionManager.recentEvents.contains(Long.valueOf(strokeId))
                                && nativeSession != null && nativeSession.bound);
                        // A mesh is shown only when it is non-null and the session for the stroke
                        // still carries the job's token, so a mesh built for an older session
                        // token is not shown.
                        if (mesh != null && Intrinsics.areEqual(sessionToken, jobToken) && accepted) {
                            Object outcome;
                            try {
                                boolean finalJob = previewJob.isFinal;
                                // Only final jobs get a present callback, built as a
                                // ThreadedLambda of kind 5 on this manager and job.
                                ThreadedLambda presentCallback = finalJob
                                        ? new ThreadedLambda(5, strokeSessionManager, previewJob)
                                        : null;
                                meshInkPreview.submitMeshFrame(previewJob.androidStrokeId, previewJob.generation,
                                        previewJob.revision, mesh, finalJob, previewJob.displayTransform, presentCallback);
                                outcome = Unit.INSTANCE;
                            } catch (Throwable e) {
                                outcome = new Result.Failure(e);
                            }
                            if (outcome instanceof Result.Failure && isFinal) {
                                // A failed submit of a final job posts a PreviewTask of kind 1 to
                                // the idle scheduler.
                                idleScheduler.post(new PreviewTask(strokeSessionManager, previewJob, 1));
                            }
                        } else if (isFinal && Intrinsics.areEqual(sessionToken, jobToken)) {
                            // A final job that was not submitted but still matches the session
                            // token posts a PreviewTask of kind 2 instead.
                            idleScheduler.post(new PreviewTask(strokeSessionManager, previewJob, 2));
                        }
                        strokeSessionManager.primaryPrediction = null;
                        // A retired generation recorded for this stroke is removed and used to end
                        // the stroke in the preview.
                        Long retiredGeneration = (Long) strokeSessionManager.retiredGenerations.remove(Long.valueOf(strokeId));
                        if (retiredGeneration != null) {
                            meshInkPreview.onStrokeEnd(strokeId, retiredGeneration);
                        }
                        PreviewJob secondaryPrediction = strokeSessionManager.secondaryPrediction;
                        strokeSessionManager.secondaryPrediction = null;
                        PreviewJob queuedPrediction = strokeSessionManager.queuedPrediction;
                        // The secondary prediction is promoted first; the queued one is used only
                        // when there is no secondary, and it is kept for later when the secondary
                        // is promoted.
                        if (secondaryPrediction != null) {
                            strokeSessionManager.primaryPrediction = secondaryPrediction;
                            predictionScheduler.post(new PreviewTask(strokeSessionManager, secondaryPrediction, 0));
                        } else if (queuedPrediction != null) {
                            strokeSessionManager.queuedPrediction = null;
                            strokeSessionManager.primaryPrediction = queuedPrediction;
                            predictionScheduler.post(new PreviewTask(strokeSessionManager, queuedPrediction, 0));
                        }
                    }
                    return;
                }
                case 6:
                    ((StrokeSessionManager) this.first).settlePrediction((PreviewJob) second, (PresentOutcome) third);
                    return;
                case 7:
                    // Kind 7 reads only first and third; the observer stored in second is not used
                    // here.
                    NativeScope.nativeAddAttachmentBytes((byte[]) third, (String) this.first);
                    return;
                case 8: {
                    io.sentry.android.replay.screenshot.i_2 screenshotStrategy =
                            (io.sentry.android.replay.screenshot.i_2) this.first;
                    View view = (View) second;
                    Object frame = third;
                    io.sentry.android.replay.util.c_2 overlayDrawable = screenshotStrategy.d;
                    // A drawable with no callback has not been attached yet, so it is added to the
                    // view overlay only once.
                    if (overlayDrawable.getCallback() == null) {
                        view.getOverlay().add(overlayDrawable);
                    }
                    overlayDrawable.c = frame;
                    overlayDrawable.invalidateSelf();
                    // postInvalidate asks for a redraw from any thread, which is needed because
                    // this task need not run on the UI thread.
                    view.postInvalidate();
                    return;
                }
                case 9: {
                    UnderlayTransformHint underlayTransformHint = (UnderlayTransformHint) this.first;
                    ImmutableList.Builder queueBuilder = (ImmutableList.Builder) second;
                    MediaSource.MediaPeriodId readingPeriod = (MediaSource.MediaPeriodId) third;
                    EventCollector collector = underlayTransformHint.collector;
                    // Kind 9 replaces the tracker's period queue with the built list and updates
                    // head, reading and current from it before refreshing against the player's
                    // timeline.
                    ImmutableList queue = queueBuilder.build();
                    PeriodQueueTracker tracker = collector.queueTracker;
                    Player holder = collector.player;
                    tracker.queue = ImmutableList.copyOf(queue);
                    // For an empty queue, head and reading keep their previous values.
                    if (!queue.isEmpty()) {
                        tracker.head = (MediaSource.MediaPeriodId) queue.get(0);
                        tracker.reading = readingPeriod;
                    }
                    // The current period is searched only when none is set yet, so an existing
                    // value is kept.
                    if ((MediaSource.MediaPeriodId) tracker.current == null) {
                        tracker.current = PeriodQueueTracker.findCurrent(holder, (ImmutableList) tracker.queue,
                                (MediaSource.MediaPeriodId) tracker.head, (Timeline.Period) tracker.period);
                    }
                    tracker.refresh(holder.getCurrentTimeline());
                    return;
                }
                case 10: {
                    // Kind 10 forwards a client certificate request to Dart, sending client,
                    // WebView and request in that order on the pigeon channel.
                    WebViewClientBridge client = (WebViewClientBridge) this.first;
                    WebView webView = (WebView) second;
                    ClientCertRequest clientCertRequest = (ClientCertRequest) third;
                    ReferenceHolder holder = client.holder;
                    ReplyHandler callback = new ReplyHandler(11);
                    ShareManager registrar = holder.delegate;
                    // The message is sent only when the registrar's instance lookup knows this
                    // client.
                    if (!((v7.c_2) registrar.extra).containsInstance(client)) {
                        new BridgeError("missing-instance-error",
                                "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                                "");
                    } else {
                        BinaryMessenger binaryMessenger = (BinaryMessenger) registrar.activity;
                        MessageCodec codec = registrar.getRepository();
                        new BasicMessageChannel(binaryMessenger,
                                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                                codec).send(CollectionsKt.listOf(client, webView, clientCertRequest),
                                        new ReplyAdapter(6, callback));
                    }
                    return;
                }
                case 11: {
                    // Kind 11 forwards a request to load a URL to Dart in the same way, using the
                    // requestLoading channel and a ReplyAdapter of kind 7.
                    WebViewClientBridge client = (WebViewClientBridge) this.first;
                    WebView webView = (WebView) second;
                    WebResourceRequest webResourceRequest = (WebResourceRequest) third;
                    ReferenceHolder holder = client.holder;
                    ReplyHandler callback = new ReplyHandler(11);
                    ShareManager registrar = holder.delegate;
                    if (!((v7.c_2) registrar.extra).containsInstance(client)) {
                        new BridgeError("missing-instance-error",
                                "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                                "");
                    } else {
                        BinaryMessenger binaryMessenger = (BinaryMessenger) registrar.activity;
                        MessageCodec codec = registrar.getRepository();
                        new BasicMessageChannel(binaryMessenger,
                                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                                codec).send(CollectionsKt.listOf(client, webView, webResourceRequest),
                                        new ReplyAdapter(7, callback));
                    }
                    return;
                }
                case 12:
                    ((Runnable) this.first).run();
                    ((FrontBufferedRenderer) this.second).renderScheduler.registerEGLContextCallback((RunOnceCallback) this.third);
                    return;
                case 13:
                    ((EventSink) this.first).dispatch((InputEvent) second);
                    return;
                case 14:
                    deliverFreezeFrame();
                    return;
                case 15:
                    copyScreenshotToClipboard();
                    return;
                default: {
                    // Default, reached by kind 16: decodes the image file and re-encodes it as a
                    // PNG in cache/clipboard_images, then puts a content URI for the copy on the
                    // clipboard.
                    MethodChannel.Result result = (MethodChannel.Result) third;
                    MainActivity mainActivity = (MainActivity) second;
                    String imagePath = (String) this.first;
                    boolean copied = false;
                    // Copies the image into the cache and puts a content URI of it on the clipboard
                    if (imagePath != null && !StringsKt.isBlank(imagePath)) {
                        try {
                            File sourceFile = new File(imagePath);
                            if (sourceFile.exists() && sourceFile.isFile()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                                if (bitmap != null) {
                                    File imageDir = new File(mainActivity.getCacheDir(), "clipboard_images");
                                    imageDir.mkdirs();
                                    File file = new File(imageDir,
                                            "selection_image_" + System.currentTimeMillis() + ".png");
                                    FileOutputStream stream = new FileOutputStream(file);
                                    try {
                                        // PNG is lossless, so the quality value of 100 has no
                                        // effect on the output.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    } catch (Throwable t) {
                                        CloseableKt.closeFinally(stream, t);
                                        throw t;
                                    }
                                    stream.close();
                                    Uri uri = FileProvider.getUriForFile(mainActivity,
                                            mainActivity.getPackageName() + ".fileprovider", file);
                                    ClipData data = ClipData.newUri(mainActivity.getContentResolver(), "selected image",
                                            uri);
                                    mainActivity.getClipboardManager().setPrimaryClip(data);
                                    copied = true;
                                }
                            }
                        } catch (Throwable t) {
                            copied = false;
                        }
                    }
                    // Exactly one success reply of true or false, as in kind 15.
                    result.success(copied);
                    return;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Kind 16 stores the path in first and the activity in second, the reverse of kind 15,
     * matching the default branch.
     */
    public TaskRunner(MethodChannel.Result result, MainActivity activity, String imagePath) {
        kind = 16;
        third = result;
        second = activity;
        this.first = imagePath;
    }

    /**
     * Kind 15 stores the activity in first and the bytes in second, as copyScreenshotToClipboard
     * expects.
     */
    public TaskRunner(MethodChannel.Result result, MainActivity activity, byte[] imageBytes) {
        kind = 15;
        third = result;
        this.first = activity;
        second = imageBytes;
    }

    /**
     * Kind 7 stores the file name in first and the bytes in third, the operands case 7 reads.
     */
    public TaskRunner(io.sentry.android.ndk.d_2 scopeObserver, byte[] bytes, String fileName) {
        kind = 7;
        second = scopeObserver;
        third = bytes;
        this.first = fileName;
    }

    /**
     * The parameters come in the order second, first, third, so callers must give the operands in
     * the layout their kind's branch expects.
     */
    public TaskRunner(Object secondArg, Serializable firstArg, Object thirdArg, int kind) {
        this.kind = kind;
        second = secondArg;
        first = firstArg;
        third = thirdArg;
    }

    /**
     * Operands are stored in the order given; kind must be one that run() handles with matching
     * operand types.
     */
    public TaskRunner(Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        first = firstArg;
        second = secondArg;
        third = thirdArg;
    }

    // Rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The type parameter is erased, so this cast does nothing at runtime and the original
        // Throwable leaves with its own type; the RuntimeException return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
