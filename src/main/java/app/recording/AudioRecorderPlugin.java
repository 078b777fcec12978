/*
 * Records microphone audio for Flutter callers, either as a PCM stream or straight into an M4A
 * file through an AAC encoder and muxer. onMethodCall sends each channel method to a handler.
 * start builds the AudioRecord under lock, plus the encoder, muxer, metadata file and recovery
 * stream for M4A, and then starts a capture thread running RecordTask. stop and discard run finish
 * on the single executor, which waits on the capture latch before draining and releasing. The
 * encoder, muxer and recovery stream are touched only while lock is held, and the recovery and
 * metadata files let recoverM4a rebuild a file cut short by a crash.
 */
package app.recording;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The audio recorder's Flutter side: the event sinks its two event channels deliver to. pcmSink
 * receives raw PCM chunks, eventSink the recorder's other events; each is null while nobody
 * listens.
 */
public final class AudioRecorderPlugin implements MethodChannel.MethodCallHandler {
    public EventChannel.EventSink pcmSink;
    public EventChannel.EventSink eventSink;

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Runs the file jobs and waits for the capture loop to end. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Object lock = new Object();
    public volatile boolean recording;
    public volatile boolean paused;
    public volatile RecordFormat session;
    public volatile AudioRecord audioRecord;
    public CountDownLatch captureLatch;
    public int sampleRate;
    public String path;
    private MediaCodec encoder;
    private MediaMuxer muxer;
    private boolean muxerStarted;
    private SampleWriter writer;
    private DataOutputStream recovery;
    private long samplesQueued;
    private long framesWritten;
    private final MediaCodec.BufferInfo outputInfo = new MediaCodec.BufferInfo();

    public AudioRecorderPlugin(Context context) {
        this.context = context;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        io.flutter.plugin.common.a reply = (io.flutter.plugin.common.a) result;
        // The path argument is read once here; discard and the file jobs all use it.
        String filePath = call.argument("path");
        switch (call.method) {
            case "start":
                start(call, reply);
                return;
            case "pause":
            case "resume":
                // Pause and resume share one case: the flag is true only for "pause", and the
                // reply goes out at once without touching the recorder.
                paused = "pause".equals(call.method);
                reply.a(null);
                return;
            case "stop":
                // finish blocks on the capture latch, so it runs on the executor and not on the
                // main thread; its duration, possibly null, is then answered on the main thread
                // through ImagePickResult kind 1.
                executor.execute(() -> mainHandler.post(new ImagePickResult(1, finish(true), reply)));
                return;
            case "discard":
                executor.execute(() -> {
                    // The path is taken before finish because release clears it; with no path
                    // argument, the current recording's path is discarded.
                    String held = filePath != null ? filePath : path;
                    finish(false);
                    new RecordingFileTask(held, this, reply).run();
                });
                return;
            case "getDuration":
                // File jobs run on the same single-thread executor, so they queue behind any
                // pending stop or discard.
                executor.execute(new RecordingFileTask(this, filePath, reply, 0));
                return;
            case "canRecover":
                executor.execute(new RecordingFileTask(this, filePath, reply, 2));
                return;
            case "recover":
                executor.execute(new RecordingFileTask(this, filePath, reply, 3));
                return;
            default:
                reply.b();
        }
    }

    private void start(MethodCall call, io.flutter.plugin.common.a reply) {
        // Permission is checked before the lock is taken, so nothing is allocated when it is
        // denied.
        if (context.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            reply.c(null, "permission_denied", "RECORD_AUDIO permission not granted");
            return;
        }
        // Any format other than "pcm", including a missing one, records M4A.
        RecordFormat format = "pcm".equals(call.argument("format")) ? RecordFormat.PCM_STREAM : RecordFormat.DIRECT_M4A;
        String filePath = call.argument("path");
        Number rate = call.argument("sampleRate");
        synchronized (lock) {
            // audioRecord stays set until release, so a recording that is still being finished
            // also blocks a new start.
            if (recording || audioRecord != null) {
                reply.c(null, "already_recording", "A recording is in progress");
                return;
            }
            try {
                sampleRate = rate != null ? rate.intValue() : 16000;
                // chunkBytes is 100 ms of 16-bit mono, for example 16000 × 2 / 10 = 3200 bytes;
                // the record buffer holds at least two such chunks.
                int chunkBytes = sampleRate * 2 / 10;
                int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, chunkBytes * 2));
                audioRecord = record;
                samplesQueued = 0;
                framesWritten = 0;
                // The metadata file is written and the recovery stream opened before the encoder
                // starts, so every encoded frame can be recovered later.
                if (format == RecordFormat.DIRECT_M4A) {
                    if (filePath == null) {
                        throw new IllegalArgumentException("path is required");
                    }
                    path = filePath;
                    File file = new File(filePath);
                    PaywallSessionSlot config = new PaywallSessionSlot(sampleRate, 1, 64000);
                    config.write(CompressTarget.metadataFile(file));
                    recovery = new DataOutputStream(new BufferedOutputStream(
                        new FileOutputStream(CompressTarget.recoveryFile(file))));
                    encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
                    encoder.configure(config.toFormat(false), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    encoder.start();
                    muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    // The muxer starts only once the encoder reports its output format in
                    // drainEncoder.
                    muxerStarted = false;
                    writer = new SampleWriter(new MediaCodec.BufferInfo(), config, muxer, 0);
                }
                record.startRecording();
                session = format;
                paused = false;
                // recording is set only after every step above has succeeded, and the latch is
                // created here so that finish has something to wait on.
                recording = true;
                captureLatch = new CountDownLatch(1);
            } catch (Throwable failure) {
                // release undoes whatever was built and nulls audioRecord, so a failed start never
                // blocks the next one.
                release();
                reply.c(null, "start_failed", failure.getMessage());
                return;
            }
        }
        // The capture thread starts outside the lock and only after the state it reads is
        // complete.
        new Thread(new RecordTask(this, 0), "gaga-recorder").start();
        reply.a(null);
    }

    /** Feeds PCM to the AAC encoder and writes what it encoded; called under lock. */
    public void writePcm(byte[] chunk, int length) throws IOException {
        int offset = 0;
        while (offset < length) {
            // The call waits up to 10 ms for an input buffer; when none is free, the loop only
            // drains output and tries again.
            int index = encoder.dequeueInputBuffer(10_000L);
            if (index >= 0) {
                ByteBuffer input = encoder.getInputBuffer(index);
                input.clear();
                int size = Math.min(input.remaining(), length - offset);
                input.put(chunk, offset, size);
                // The timestamp comes from samples queued so far: 3200 samples at 16000 Hz give
                // 200000 µs. Each sample is two bytes, hence size / 2.
                encoder.queueInputBuffer(index, 0, size, samplesQueued * 1_000_000L / sampleRate, 0);
                samplesQueued += size / 2;
                offset += size;
            }
            // Draining after every attempt frees output buffers, which the encoder needs before it
            // releases more input buffers.
            drainEncoder(false);
        }
    }

    private void drainEncoder(boolean endOfStream) throws IOException {
        while (true) {
            // While recording, output is polled without waiting; at end of stream each poll waits
            // up to 10 ms.
            int index = encoder.dequeueOutputBuffer(outputInfo, endOfStream ? 10_000L : 0L);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The writer is rebuilt to carry the new track index; the same BufferInfo and
                // config are kept.
                writer = new SampleWriter(writer.bufferInfo, writer.config, muxer, muxer.addTrack(encoder.getOutputFormat()));
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                int flags = outputInfo.flags;
                // Codec-config buffers are skipped, and frames produced before the muxer starts
                // are dropped. Each kept frame is written to the recovery file before the muxer,
                // numbered by framesWritten.
                if ((flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && outputInfo.size > 0 && muxerStarted) {
                    ByteBuffer output = encoder.getOutputBuffer(index);
                    byte[] frame = new byte[outputInfo.size];
                    output.position(outputInfo.offset);
                    output.get(frame);
                    RecoveryReader.INSTANCE.writeFrame(recovery, frame);
                    writer.invoke(frame, framesWritten++);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (!endOfStream) {
                return;
            }
        }
    }

    /**
     * Ends the running recording, if any: waits for the capture loop, then with complete the M4A
     * is finished and its recovery files go. Returns the recorded milliseconds, null for none.
     */
    private Long finish(boolean complete) {
        CountDownLatch latch;
        synchronized (lock) {
            // Clearing recording under lock ends the capture loop. The wait happens outside lock
            // because writePcm runs while holding it, so holding it here would deadlock.
            recording = false;
            latch = captureLatch;
        }
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and finishing goes on regardless.
                Thread.currentThread().interrupt();
            }
        }
        synchronized (lock) {
            if (audioRecord == null) {
                // Nothing is running, or cleanup already released it.
                return null;
            }
            Long duration = null;
            try {
                if (complete && encoder != null) {
                    // An empty end-of-stream input needs a free input buffer, so output is drained
                    // until one frees up.
                    int index = encoder.dequeueInputBuffer(10_000L);
                    while (index < 0) {
                        drainEncoder(false);
                        index = encoder.dequeueInputBuffer(10_000L);
                    }
                    encoder.queueInputBuffer(index, 0, 0, samplesQueued * 1_000_000L / sampleRate,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    drainEncoder(true);
                    // The duration comes from samples queued: 48000 samples at 16000 Hz give 3000
                    // ms.
                    duration = samplesQueued * 1000L / sampleRate;
                    if (muxerStarted) {
                        muxer.stop();
                        muxerStarted = false;
                    }
                    File file = new File(path);
                    // Recovery files are deleted only after the muxer stopped without throwing;
                    // after a failure they stay behind for recover.
                    CompressTarget.recoveryFile(file).delete();
                    CompressTarget.metadataFile(file).delete();
                }
            } catch (Throwable failure) {
                // On failure the duration stays null, the listener is told, and release still
                // runs.
                emitError(failure);
            }
            release();
            return duration;
        }
    }

    /** Sends a failure to the event channel's listener. */
    public void emitError(Throwable failure) {
        mainHandler.post(() -> {
            EventChannel.EventSink sink = eventSink;
            if (sink != null) {
                sink.error("recording_failed", failure.getMessage(), null);
            }
        });
    }

    /** Stops capture after a failure and releases what the recording holds. */
    public void cleanup() {
        synchronized (lock) {
            recording = false;
            release();
        }
    }

    private void release() {
        AudioRecord record = audioRecord;
        // path is cleared as well, which is why discard captures it before calling finish.
        audioRecord = null;
        path = null;
        if (record != null) {
            if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                record.stop();
            }
            record.release();
        }
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
        if (recovery != null) {
            try {
                recovery.close();
            } catch (IOException ignored) {
                // The recovery file is only read after a crash.
            }
            recovery = null;
        }
    }

    /** The file's duration in milliseconds, or null when it can't be read. */
    public static Long readAudioDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A non-numeric value throws NumberFormatException, a RuntimeException, so it also
            // yields null.
            return duration != null ? Long.valueOf(duration) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // Nothing was opened.
            }
        }
    }

    /** Muxes an interrupted recording's frames again from its recovery file; returns its milliseconds. */
    public static long recoverM4a(String path) throws Exception {
        File file = new File(path);
        PaywallSessionSlot config = PaywallSessionSlot.read(CompressTarget.metadataFile(file));
        List<byte[]> frames = CompressTarget.readRecovery(CompressTarget.recoveryFile(file), RecoveryReader.INSTANCE);
        if (frames == null) {
            throw new IOException("No recoverable audio for " + path);
        }
        MediaMuxer muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            // With no encoder to report a format, the track needs codec-specific data built from
            // the stored settings.
            int track = muxer.addTrack(config.toFormat(true));
            muxer.start();
            SampleWriter writer = new SampleWriter(new MediaCodec.BufferInfo(), config, muxer, track);
            for (int i = 0; i < frames.size(); i++) {
                // Each frame's position is passed as its index, as drainEncoder does with
                // framesWritten.
                writer.invoke(frames.get(i), (long) i);
            }
            muxer.stop();
        } finally {
            muxer.release();
        }
        // The recovery files are removed only after the rebuilt file has been stopped and
        // released.
        CompressTarget.recoveryFile(file).delete();
        CompressTarget.metadataFile(file).delete();
        // Each AAC frame holds 1024 samples: 150 frames at 16000 Hz give 150 × 1024 × 1000 / 16000
        // = 9600 ms.
        return frames.size() * 1024L * 1000L / config.sampleRate;
    }
}
