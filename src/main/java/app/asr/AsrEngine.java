/*
 * Runs offline speech recognition on live microphone audio and reports the results to a Flutter
 * host. A capture reads 16 kHz mono 16-bit blocks in runCaptureLoop and pushes them into
 * sampleBuffer with a dispatch callback, while recognizeSegment decodes a float segment with the
 * shared OfflineRecognizer and emits "finalText" events through emitEvent. Stopping happens in two
 * steps: beginStop moves captureGate out of Capturing and wakes waiters, then stopCapture joins
 * the capture thread, flushes the padded tail through the VAD, drains vadSegmenter and releases
 * the recorder and audio focus. While hostResumed is false, reads and restarts wait in
 * awaitHostResume and the recorder is rebuilt by recreateRecord. The VAD and recognizer stay
 * loaded between captures unless a stop disposes them.
 */
package app.asr;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.k2fsa.sherpa.onnx.FeatureConfig;
import com.k2fsa.sherpa.onnx.OfflineModelConfig;
import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.OfflineRecognizerConfig;
import com.k2fsa.sherpa.onnx.OfflineSenseVoiceModelConfig;
import com.k2fsa.sherpa.onnx.OfflineStream;
import com.k2fsa.sherpa.onnx.TenVadModelConfig;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;
import com.obnevio.gaganote.MainActivity;

import engine.EngineConfig;
import app.log.AppLogger;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.Iterator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsrEngine {
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each monitor guards a separate concern: engineLock covers building and releasing the VAD and
     * recognizer, vadLock covers the Vad clear, reset, release, accept and flush calls here,
     * captureLock serialises whole stop sequences, and pauseLock carries the host-resume wait and
     * its wake-ups.
     */
    public final Object engineLock = new Object();
    public final Object vadLock = new Object();
    public final Object captureLock = new Object();
    public final Object pauseLock = new Object();
    /**
     * Resolved only on its first getValue and cast to AudioManager at each use, in
     * requestAudioFocus and in stopCapture.
     */
    public final Lazy<?> audioManager;
    public final AudioFocusListener focusListener = new AudioFocusListener();
    /**
     * Receives every positive read from runCaptureLoop; stopCapture reads its float samples and
     * count directly to pad and flush the leftover tail, so count is the number of samples not yet
     * handed on.
     */
    public final SampleBuffer sampleBuffer = new SampleBuffer(0);
    /**
     * Holds the capture state: beginStop moves it from Capturing to Stopping and sets stopPending,
     * and stopCapture ends the stop with onStopFinished. The loops here re-check isCapturing after
     * each blocking step.
     */
    public final CaptureController captureGate = new CaptureController();
    /**
     * Built with two AsrEventHandler callbacks bound to this engine; stopCapture drains it only
     * after the VAD has been fed the padded tail and flushed.
     */
    public final VadSegmenter vadSegmenter;

    /**
     * emitEvent posts to this sink; while it is null, events are logged and dropped rather than
     * queued.
     */
    public EventChannel.EventSink eventSink;
    /**
     * The recorder in use; recreateRecord clears it when it releases that recorder and sets it
     * once a replacement is recording, so stopCapture may find it null and then uses its own
     * earlier snapshot.
     */
    public volatile AudioRecord audioRecord;
    /**
     * ensureEngines creates this together with recognizer and releaseEngines clears both; volatile
     * so other threads see the latest value without holding engineLock.
     */
    public volatile Vad vad;
    public volatile OfflineRecognizer recognizer;
    /**
     * stopCapture joins this thread, skipping the join when it runs on the same thread so it does
     * not wait on itself.
     */
    public volatile Thread captureThread;
    /**
     * Checked alongside isCapturing in the wait and recreate loops, which give up once it is set.
     */
    public volatile boolean stopping;
    /**
     * While false, reads and recorder restarts park in awaitHostResume instead of counting as
     * failures.
     */
    public volatile boolean hostResumed;

    /**
     * Kept so stopCapture can abandon the exact request that requestAudioFocus made; it is nulled
     * after the abandon even if that throws.
     */
    public AudioFocusRequest focusRequest;

    public AsrEngine(MainActivity activity, EngineConfig config) {
        this.context = activity;
        this.vadSegmenter = new VadSegmenter(
                new AsrEventHandler(1, this, AsrEngine.class, "processVadSegments", "processVadSegments(Ljava/lang/String;)V", 0, 0, 0),
                new AsrEventHandler(1, this, AsrEngine.class, "handleRecognitionFailure", "handleRecognitionFailure(Ljava/lang/Throwable;)V", 0, 0, 1));
        // Starts true so a capture begun right after construction does not block in
        // awaitHostResume.
        this.hostResumed = true;
        this.audioManager = LazyKt.lazy(new LazyValueSupplier(0, this));
    }

    /**
     * Ready means all three names resolve somewhere below the sherpa_model directory, at any
     * depth, through findModelFile; a missing directory gives false with every path logged as
     * null.
     */
    public final boolean isModelReady() {
        File dir = new File(context.getFilesDir(), "sherpa_model");
        File model = findModelFile(dir, "model.int8.onnx");
        File tokens = findModelFile(dir, "tokens.txt");
        File vadFile = findModelFile(dir, "ten-vad.onnx");
        boolean ready = model != null && tokens != null && vadFile != null;
        AppLogger.log("debug", "asr: checkModelReady", "HomePage", MapsKt.mapOf(
                new Pair("modelFile", model != null ? model.getAbsolutePath() : null),
                new Pair("tokensFile", tokens != null ? tokens.getAbsolutePath() : null),
                new Pair("vadFile", vadFile != null ? vadFile.getAbsolutePath() : null),
                new Pair("ready", ready)));
        return ready;
    }

    public final void emitEvent(Map<String, Object> payload) {
        // A local copy keeps the null check and the post on the same sink even if the field
        // changes in between. Delivery goes through the main looper because Flutter event sinks
        // are called on the platform thread; the drop warning carries the payload's kind, or ""
        // when there is none.
        EventChannel.EventSink sink = eventSink;
        if (sink == null) {
            Object kind = payload.get("kind");
            AppLogger.warnDefaults("asr: drop event, no EventChannel sink", Collections.singletonMap("kind", kind != null ? kind : ""), null, 12);
            return;
        }
        mainHandler.post(new MainThreadTask(2, sink, payload));
    }

    /**
     * Only the call that moves the gate out of Capturing gets true; a repeat call, or one made
     * when no capture is running, gets false. In stopCapture, true as wasStarted performs the
     * teardown, while false only waits for stopPending to clear.
     */
    public final boolean beginStop() {
        boolean began;
        synchronized (captureGate.lock) {
            if (captureGate.state != CaptureState.Capturing) {
                began = false;
            } else {
                captureGate.state = CaptureState.Stopping;
                captureGate.stopPending = true;
                began = true;
            }
        }
        // Sent even when this call changed nothing, so threads parked in awaitHostResume wake and
        // re-check their loop condition.
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
        return began;
    }

    /**
     * Keeps one VAD and recognizer pair alive across captures. When both exist they are reused and
     * only the VAD's buffered state is cleared and reset; when exactly one exists, for example
     * because the recognizer constructor threw after the VAD was stored, both are released and
     * rebuilt. file's path becomes the SenseVoice model, file2's path goes into the model config,
     * and file3's path is the TEN VAD model.
     */
    public final void ensureEngines(File file, File file2, File file3) {
        synchronized (engineLock) {
            Vad vad = this.vad;
            OfflineRecognizer recognizer = this.recognizer;
            if (vad != null && recognizer != null) {
                synchronized (vadLock) {
                    vad.clear();
                    vad.reset();
                }
                AppLogger.log("debug", "asr: engine reused", "HomePage", MapsKt.emptyMap());
                return;
            }
            if (vad != null || recognizer != null) {
                releaseEngines("partial engine refresh");
            }
            // The logged values mirror the TenVadModelConfig arguments below: 0.45 threshold, 0.5
            // s minimum silence, 0.25 s minimum speech, a 256-sample window (16 ms at 16 000 Hz),
            // and segments capped at 15 s.
            AppLogger.log("debug", "asr: creating VAD", "HomePage", MapsKt.mapOf(
                    new Pair("threshold", Float.valueOf(0.45f)),
                    new Pair("minSilenceDuration", Float.valueOf(0.5f)),
                    new Pair("minSpeechDuration", Float.valueOf(0.25f)),
                    new Pair("maxSpeechDuration", Float.valueOf(15.0f)),
                    new Pair("windowSize", 256)));
            Vad createdVad = new Vad(
                    null,
                    new VadModelConfig(
                            null,
                            new TenVadModelConfig(
                                    file3.getAbsolutePath(),
                                    0.45f,
                                    0.5f,
                                    0.25f,
                                    256,
                                    15.0f),
                            16_000,
                            1,
                            "ten-vad.onnx",
                            "cpu",
                            false));
            // The VAD is published before the recognizer is built, so a throw below leaves a half
            // pair that the next call detects and releases.
            this.vad = createdVad;
            Map<String, Object> defaultArgs = MapsKt.emptyMap();
            AppLogger.log("debug", "asr: creating VAD done", "HomePage", defaultArgs);
            AppLogger.log("debug", "asr: creating OfflineRecognizer", "HomePage", defaultArgs);
            // The recognizer uses 16 kHz features with 80 bins, a SenseVoice model with language
            // "auto", the CPU provider and greedy search decoding.
            this.recognizer = new OfflineRecognizer(
                    null,
                    new OfflineRecognizerConfig(
                            new FeatureConfig(16_000, 80, 0.0f),
                            new OfflineModelConfig(
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    new OfflineSenseVoiceModelConfig(
                                            file.getAbsolutePath(),
                                            "auto",
                                            true,
                                            null),
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    2,
                                    false,
                                    "cpu",
                                    null,
                                    file2.getAbsolutePath(),
                                    null,
                                    null),
                            null,
                            "greedy_search",
                            0,
                            null,
                            0.0f,
                            null,
                            null,
                            0.0f));
            AppLogger.log("debug", "asr: creating OfflineRecognizer done", "HomePage", defaultArgs);
        }
    }

    /**
     * Decodes one whole segment synchronously on the calling thread with a fresh stream; the
     * stream is released in finally even when decode throws, and the exception then propagates.
     * Surrounding whitespace is trimmed, so a result of "  hello " emits "hello", and a blank
     * result emits nothing.
     */
    public final void recognizeSegment(OfflineRecognizer recognizer, float[] floatSamples) {
        AppLogger.log("debug", "asr: recognizeSegment", "HomePage", Collections.singletonMap("samples", floatSamples.length));
        OfflineStream stream = recognizer.createStream();
        String text;
        try {
            stream.acceptWaveform(floatSamples, 16000);
            recognizer.decode(stream);
            text = StringsKt.trim((CharSequence) recognizer.getResult(stream).getText()).toString();
        } finally {
            stream.release();
        }
        AppLogger.log("debug", "asr: recognizeSegment result", "HomePage", Collections.singletonMap("textLength", text.length()));
        if (text.length() > 0) {
            emitEvent(MapsKt.mapOf(
                    new Pair("kind", "finalText"),
                    new Pair("text", text)));
        }
    }

    /**
     * Replaces a recorder that stopped delivering. The old one is stopped if recording and
     * released, each failure only logged, and audioRecord is cleared only if it still points at
     * it. The loop then waits for the host, builds and starts a new recorder, and returns it once
     * it reports RECORDSTATE_RECORDING (3); a create or start failure while the host is paused
     * loops back to wait again, and any other failure propagates. Null means the capture ended or
     * stopping was set.
     */
    public final AudioRecord recreateRecord(AudioRecord old) {
        AppLogger.warnDefaults("asr: recreating AudioRecord", Collections.singletonMap("hostResumed", Boolean.valueOf(hostResumed)), null, 12);
        try {
            if (old.getRecordingState() == 3) {
                old.stop();
            }
        } catch (Exception exception) {
            AppLogger.warnDefaults("asr: old AudioRecord.stop ignored", null, exception, 10);
        }
        try {
            old.release();
        } catch (Exception exception) {
            AppLogger.warnDefaults("asr: old AudioRecord.release ignored", null, exception, 10);
        }
        if (audioRecord == old) {
            audioRecord = null;
        }
        while (captureGate.isCapturing() && !stopping) {
            awaitHostResume();
            if (!captureGate.isCapturing() || stopping) {
                return null;
            }
            // Stays null unless the new recorder is handed out, so the finally below stops and
            // releases each recorder abandoned through return null, continue or a throw.
            AudioRecord next = null;
            AudioRecord record;
            try {
                record = createAudioRecord();
            } catch (Exception createException) {
                if (captureGate.isCapturing() && !hostResumed && !stopping) {
                    AppLogger.warnDefaults("asr: AudioRecord recreate deferred until resume", null, createException, 10);
                    continue;
                }
                throw createException;
            }

            try {
                if (!captureGate.isCapturing() || stopping) {
                    return null;
                }
                record.startRecording();
                // Checked again after startRecording because a stop can arrive during the start;
                // returning here leaves the started recorder to the finally for cleanup.
                if (!captureGate.isCapturing() || stopping) {
                    return null;
                }
                if (record.getRecordingState() != 3) {
                    throw new IllegalStateException("Recreated AudioRecord failed to start");
                }
                audioRecord = record;
                next = record;
                AppLogger.log("debug", "asr: AudioRecord recreated", "HomePage", Collections.singletonMap("recordingState", record.getRecordingState()));
                return record;
            } catch (Exception startException) {
                if (captureGate.isCapturing() && !hostResumed && !stopping) {
                    AppLogger.warnDefaults("asr: AudioRecord restart deferred until resume", null, startException, 10);
                    continue;
                }
                throw startException;
            } finally {
                if (next == null) {
                    try {
                        if (record.getRecordingState() == 3) {
                            record.stop();
                        }
                    } catch (Exception stopException) {
                    }
                    record.release();
                }
            }
        }
        return null;
    }

    /**
     * Both fields are read once up front, and the call is a no-op when neither exists. The VAD is
     * released while holding vadLock so no stop-time accept or flush runs on it mid-release; the
     * recognizer is released outside that lock. Release errors are only logged and both fields are
     * still nulled. Both callers here hold engineLock around this call.
     */
    public final void releaseEngines(String reason) {
        Vad vadToRelease = this.vad;
        OfflineRecognizer recognizerToRelease = this.recognizer;
        if (vadToRelease == null && recognizerToRelease == null) {
            return;
        }
        AppLogger.log("debug", "asr: releaseEngines", "HomePage", Collections.singletonMap("reason", reason));
        synchronized (vadLock) {
            if (vadToRelease != null) {
                try {
                    vadToRelease.release();
                } catch (Exception exception) {
                    AppLogger.warnDefaults("asr: VAD release ignored", null, exception, 10);
                }
            }
            vad = null;
        }
        if (recognizerToRelease != null) {
            try {
                recognizerToRelease.release();
            } catch (Exception exception) {
                AppLogger.warnDefaults("asr: OfflineRecognizer release ignored", null, exception, 10);
            }
        }
        recognizer = null;
    }

    public final boolean requestAudioFocus() {
        // Asks for transient focus (gain type 2) for speech content with the assistant usage, with
        // focusListener receiving changes. The request is stored even when it is denied, so
        // stopCapture still abandons it.
        focusRequest = new AudioFocusRequest.Builder(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(16)
                        .setContentType(1)
                        .build())
                .setOnAudioFocusChangeListener(focusListener)
                .build();
        int result = ((AudioManager) audioManager.getValue()).requestAudioFocus(focusRequest);
        AppLogger.log("debug", "asr: requestAudioFocus", "HomePage", Collections.singletonMap("result", result));
        // Only AUDIOFOCUS_REQUEST_GRANTED (1) counts as success; a delayed or failed grant returns
        // false.
        return result == 1;
    }

    /**
     * Body of the capture thread. Each pass reads up to 1024 shorts and then re-checks
     * isCapturing, since beginStop can land while read blocks. Positive reads go to sampleBuffer;
     * a paused host waits and then recreates the recorder; ERROR_DEAD_OBJECT recreates at once;
     * other results retry after 10 ms until twenty in a row, for example twenty zero-length reads,
     * fail the capture. Only a failure, not an ordinary stop or a null recreate, triggers
     * beginStop and the error reply.
     */
    public final void runCaptureLoop(AudioRecord initialRecord) {
        AppLogger.log("debug", "asr: runCaptureLoop started", "HomePage", MapsKt.emptyMap());
        short[] shortBuffer = new short[1024];
        AudioRecord current = initialRecord;
        int silentReadCount = 0;
        int count = 0;
        // Clears leftovers from an earlier capture so this one's windows start empty.
        sampleBuffer.count = 0;
        String failure = null;
        try {
            while (true) {
                if (!captureGate.isCapturing()) {
                    failure = null;
                    break;
                }
                int amount = current.read(shortBuffer, 0, 1024);
                // count holds the passes completed so far and index is this pass, so the debug log
                // fires on passes 100, 200 and so on.
                int index = count + 1;
                if (index % 100 == 0) {
                    AppLogger.log("debug", "asr: read loop", "HomePage", MapsKt.mapOf(
                            new Pair("count", index),
                            new Pair("lastRead", amount)));
                }
                if (!captureGate.isCapturing()) {
                    failure = null;
                    break;
                }
                // Read once so the whole decision uses one value. silentReadCount only grows on
                // the branch reached with the host resumed and a failure other than the dead
                // object.
                boolean hostReady = hostResumed;
                // -6 is AudioRecord.ERROR_DEAD_OBJECT: the record has to be recreated
                RetryDecision decision = amount > 0
                        ? RetryDecision.Accept
                        : (!hostReady ? RetryDecision.WaitForHostResume : (amount == -6 ? RetryDecision.Recreate : (++silentReadCount >= 20 ? RetryDecision.Fail : RetryDecision.Retry)));
                if (decision == RetryDecision.Accept) {
                    sampleBuffer.push(shortBuffer, amount, new DispatchLambda(0, this));
                    silentReadCount = 0;
                    count = index;
                } else if (decision == RetryDecision.WaitForHostResume) {
                    AppLogger.log("debug", "asr: capture waiting for host resume", "HomePage", Collections.singletonMap("readResult", amount));
                    awaitHostResume();
                    if (!captureGate.isCapturing()) {
                        failure = null;
                        break;
                    }
                    // After a pause the recorder is always rebuilt rather than read again; a null
                    // result means the capture ended while waiting, which ends the loop without an
                    // error.
                    AudioRecord recreated = recreateRecord(current);
                    count = index;
                    if (recreated != null) {
                        current = recreated;
                    } else {
                        failure = null;
                        break;
                    }
                } else if (decision == RetryDecision.Recreate) {
                    AudioRecord recreated = recreateRecord(current);
                    count = index;
                    if (recreated != null) {
                        current = recreated;
                        // A working replacement starts a fresh run of twenty allowed empty reads.
                        silentReadCount = 0;
                    } else {
                        failure = null;
                        break;
                    }
                } else if (decision == RetryDecision.Fail) {
                    failure = "AudioRecord read failed repeatedly: " + amount;
                    break;
                } else if (decision == RetryDecision.Retry) {
                    Thread.sleep(10L);
                    count = index;
                } else {
                    count = index;
                }
            }
            AppLogger.log("debug", "asr: runCaptureLoop ended", "HomePage", MapsKt.emptyMap());
        } catch (Exception exception) {
            if (captureGate.isCapturing()) {
                String message = exception.getMessage();
                if (message == null) {
                    message = "capture error";
                }
                failure = message;
                AppLogger.error("asr: runCaptureLoop exception", null, exception, 10);
            }
        } finally {
            if (failure != null) {
                AppLogger.error("asr: capture failed", Collections.singletonMap("error", failure), null, 12);
                // beginStop's result tells the reply task whether this failure performed the stop
                // transition; that task runs on a new thread, not on the capture thread that is
                // about to exit.
                boolean wasStarted = beginStop();
                new Thread(new ErrorReply(this, wasStarted, failure, 0)).start();
            }
        }
    }

    /**
     * Starts a freshly created recorder after waiting out any host pause. It returns the recorder
     * once it reaches RECORDSTATE_RECORDING, returns null when the capture ended, and on a start
     * failure falls back to recreateRecord only while the host is paused; with the host resumed
     * the failure propagates.
     */
    public final AudioRecord startRecord(AudioRecord record) {
        awaitHostResume();
        if (!captureGate.isCapturing() || stopping) {
            return null;
        }
        try {
            record.startRecording();
            if (record.getRecordingState() != 3) {
                throw new IllegalStateException("AudioRecord failed to enter RECORDSTATE_RECORDING");
            }
            return record;
        } catch (Exception exception) {
            if (captureGate.isCapturing() && !stopping) {
                if (hostResumed) {
                    throw exception;
                }
                AppLogger.warnDefaults("asr: AudioRecord start interrupted by host pause", null, exception, 10);
                return recreateRecord(record);
            }
            return null;
        }
    }

    /**
     * Tears a capture down in a fixed order: stop the recorder, join the capture thread, pad and
     * flush the VAD tail, drain vadSegmenter, release the recorder, abandon focus, then optionally
     * release the engines. A caller with wasStarted false first waits on captureGate.lock until
     * stopPending is false, so its dispose only runs after the other stop has finished.
     * captureLock keeps two teardowns from overlapping, and onStopFinished runs in finally even if
     * a step throws.
     */
    public final void stopCapture(boolean dispose, boolean wasStarted) {
        try {
            if (!wasStarted) {
                synchronized (captureGate.lock) {
                    while (captureGate.stopPending) {
                        captureGate.lock.wait();
                    }
                }
            }
            synchronized (captureLock) {
                try {
                    if (wasStarted) {
                        AudioRecord record = this.audioRecord;
                        // The recorder is stopped before the join so that a read blocked on the
                        // capture thread can return and the join can finish.
                        if (record != null && record.getRecordingState() == 3) {
                            try {
                                record.stop();
                            } catch (Exception exception) {
                                AppLogger.warnDefaults("asr: AudioRecord.stop ignored", null, exception, 10);
                            }
                        }
                        Thread current = this.captureThread;
                        if (current != null && !current.equals(Thread.currentThread())) {
                            current.join();
                        }
                        this.captureThread = null;
                        synchronized (vadLock) {
                            // Pad a partial window with zeros to one full 256-sample VAD window.
                            int buffered = sampleBuffer.count;
                            float[] flushSamples;
                            // For example, 100 leftover samples get indices 100 to 255 zeroed and
                            // the first 256 are copied out, so a tail shorter than one window
                            // still reaches the VAD before the flush.
                            if (buffered > 0) {
                                float[] samples = (float[]) sampleBuffer.samples;
                                while (buffered < 256) {
                                    samples[buffered] = 0.0F;
                                    buffered++;
                                }
                                flushSamples = Arrays.copyOf(samples, 256);
                                sampleBuffer.count = 0;
                            } else {
                                flushSamples = null;
                            }
                            if (flushSamples != null) {
                                try {
                                    Vad currentVad = this.vad;
                                    if (currentVad != null) {
                                        currentVad.acceptWaveform(flushSamples);
                                    }
                                    AppLogger.log("debug", "asr: fed padded tail before flush", "HomePage", Collections.singletonMap("samples", flushSamples.length));
                                } catch (Exception exception) {
                                    AppLogger.warnDefaults("asr: padded tail accept ignored", null, exception, 10);
                                }
                            }

                            // Runs after the padded tail has been accepted, so the flush includes
                            // it; a failure here is only logged so teardown continues.
                            try {
                                Vad currentVad = this.vad;
                                if (currentVad != null) {
                                    currentVad.flush();
                                }
                            } catch (Exception exception) {
                                AppLogger.warnDefaults("asr: vad.flush ignored", null, exception, 10);
                            }
                        }
                        vadSegmenter.drain();
                        sampleBuffer.count = 0;
                        // recreateRecord may have nulled audioRecord after releasing its recorder,
                        // in which case the snapshot taken before the join is released instead.
                        AudioRecord active = this.audioRecord;
                        if (active == null) {
                            active = record;
                        }
                        if (active != null) {
                            try {
                                active.release();
                            } catch (Exception exception) {
                                AppLogger.warnDefaults("asr: AudioRecord.release ignored", null, exception, 10);
                            }
                        }
                        this.audioRecord = null;

                        try {
                            AudioFocusRequest request = this.focusRequest;
                            if (request != null) {
                                ((AudioManager) audioManager.getValue()).abandonAudioFocusRequest(request);
                            }
                        } catch (Exception exception) {
                            AppLogger.warnDefaults("asr: abandonAudioFocus ignored", null, exception, 10);
                        } finally {
                            this.focusRequest = null;
                        }
                    }
                    // Release takes engineLock so it cannot interleave with ensureEngines; without
                    // dispose the engines stay loaded for the next capture.
                    if (dispose) {
                        synchronized (engineLock) {
                            releaseEngines("dispose");
                        }
                    } else if (wasStarted) {
                        AppLogger.log("debug", "asr: engines kept warm after stop", "HomePage", MapsKt.emptyMap());
                    }
                } finally {
                    if (wasStarted) {
                        captureGate.onStopFinished();
                    }
                }
            }
        } catch (InterruptedException exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Blocks while a capture is active, the host is paused and no stop is pending, and returns at
     * once in every other case. It wakes on notifyAll over pauseLock, which beginStop sends; an
     * interrupt is rethrown unchecked.
     */
    public final void awaitHostResume() {
        try {
            synchronized (pauseLock) {
                while (captureGate.isCapturing() && !hostResumed && !stopping) {
                    pauseLock.wait();
                }
            }
        } catch (InterruptedException exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Answers a MethodChannel result at most once: the first caller to flip alreadyReplied posts
     * the reply to the main looper and later callers return silently, since a Flutter result may
     * only be completed once.
     */
    public static final void replyOnce(AtomicBoolean alreadyReplied, AsrEngine self, MethodChannel.Result result, Map<String, Object> payload) {
        if (!alreadyReplied.compareAndSet(false, true)) {
            return;
        }
        self.mainHandler.post(new MainThreadTask(0, result, payload));
    }

    /**
     * Builds a 16 kHz mono 16-bit PCM recorder. The buffer is twice the platform minimum but never
     * below 2048 bytes, so a minimum of 1280 gives 2560 and a minimum of 640 gives 2048. The voice
     * recognition source (6) is tried before the plain microphone (1).
     */
    public static AudioRecord createAudioRecord() {
        int minBufSize = AudioRecord.getMinBufferSize(16000, 16, 2);
        if (minBufSize <= 0) {
            throw new IllegalStateException("Failed to resolve AudioRecord buffer size: " + minBufSize);
        }
        int bufSize = Math.max(minBufSize * 2, 2048);
        AppLogger.log("debug", "asr: creating AudioRecord", "HomePage", MapsKt.mapOf(
                new Pair("minBufSize", minBufSize),
                new Pair("bufSize", bufSize)));
        Exception lastFailure = null;
        int[] audioSources = {6, 1};

        for (int source : audioSources) {
            try {
                AudioRecord record = new AudioRecord(source, 16000, 16, 2, bufSize);
                // The first recorder in STATE_INITIALIZED (1) is returned; an uninitialized one is
                // released before the next source is tried, and if none works the last
                // construction exception, or a generic one, is thrown.
                if (record.getState() == 1) {
                    AppLogger.log("debug", "asr: AudioRecord ready", "HomePage", MapsKt.mapOf(
                            new Pair("source", source),
                            new Pair("state", record.getState())));
                    return record;
                }

                AppLogger.warnDefaults("asr: AudioRecord uninitialized", MapsKt.mapOf(
                        new Pair("source", source),
                        new Pair("state", record.getState())), null, 12);
                record.release();
            } catch (Exception exception) {
                lastFailure = exception;
                AppLogger.warnDefaults("asr: AudioRecord create failed", Collections.singletonMap("source", source), exception, 8);
            }
        }
        throw sneakyThrow(lastFailure != null ? lastFailure : new IllegalStateException("AudioRecord initialization failed"));
    }

    /**
     * Walks the tree top-down, starting with parent itself, and returns the first entry whose name
     * matches exactly, whether file or directory; among duplicates, walk order decides. A missing
     * parent gives null without walking.
     */
    public static File findModelFile(File parent, String name) {
        if (!parent.exists()) {
            return null;
        }
        Iterator<File> iterator = FilesKt.walk(parent, FileWalkDirection.TOP_DOWN).iterator();
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            if (Intrinsics.areEqual(file.getName(), name)) {
                return file;
            }
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(e) and
        // satisfy the compiler's flow checks; the cast to T is erased, so the original exception
        // propagates unchanged and nothing is ever returned.
        throw (T) thrown;
    }
}
