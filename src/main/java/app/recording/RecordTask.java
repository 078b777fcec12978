/*
 * Runs the recorder's capture loop and signals its end. Kind 0 reads 100 ms PCM blocks from the
 * shared AudioRecord and posts each block's RMS level to the main thread. It then routes the block
 * by session: DIRECT_M4A goes to writePcm under recorder.lock, and PCM_STREAM is posted in an
 * ImagePickResult. Any failure goes through emitError then cleanup. On exit the loop posts a
 * kind-1 task for PCM_STREAM and counts down the latch it captured at start. Kind 1 sends an empty
 * byte array to pcmSink.
 */
package app.recording;

import android.media.AudioRecord;
import android.os.SystemClock;

import io.flutter.plugin.common.EventChannel.EventSink;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * `Runnable` for recorder jobs. The [kind] selects the job.
 */
public final class RecordTask implements Runnable {
    public final int kind;
    public final AudioRecorderPlugin recorder;

    public RecordTask(AudioRecorderPlugin recorder, int kind) {
        this.kind = kind;
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Kind 0 runs the capture loop until recording stops or fails. Any other kind sends an
        // empty chunk to pcmSink.
        switch (kind) {
            case 0: {
                // Capture loop: reads PCM chunks, reports their level and hands them on.
                final AudioRecorderPlugin recorder = this.recorder;
                // 100 ms of 16-bit mono PCM.
                final int CHUNK_BYTES = (int) (recorder.sampleRate * 2 * 100L / 1000L);
                // A floor of 2 bytes leaves room for at least one 16-bit sample. For example,
                // sampleRate 16000 gives 3200 bytes, while a sampleRate of 0 gives 0 and is raised
                // to 2.
                final int bufferSize = Math.max(CHUNK_BYTES, 2);
                final byte[] buffer = new byte[bufferSize];
                CountDownLatch finishedLatch;
                // The latch is read once under the lock, so the finally block counts down the
                // latch that belonged to this run even if captureLatch is replaced later.
                synchronized (recorder.lock) {
                    finishedLatch = recorder.captureLatch;
                }
                try {
                    while (true) {
                        // These fields are re-read on each pass, so clearing recording, session or
                        // audioRecord ends the loop at the next iteration.
                        final RecordFormat session = recorder.session;
                        final AudioRecord record = recorder.audioRecord;
                        if (!recorder.recording || session == null || record == null) {
                            break;
                        }
                        // While paused, the loop polls every 20 ms without reading.
                        if (recorder.paused) {
                            SystemClock.sleep(20);
                            continue;
                        }
                        final int readCount;
                        try {
                            // The read blocks until data is available. If it throws, the error is
                            // reported, the recorder is cleaned up and the loop ends.
                            readCount = record.read(buffer, 0, bufferSize, AudioRecord.READ_BLOCKING);
                        } catch (Throwable throwable) {
                            recorder.emitError(throwable);
                            recorder.cleanup();
                            break;
                        }
                        if (readCount > 0) {
                            // Copies only the bytes actually read, because buffer is reused on the
                            // next pass.
                            final byte[] chunk = Arrays.copyOf(buffer, readCount);
                            double sumSquares = 0.0;
                            int sampleCount = 0;
                            if (readCount >= 2) {
                                // An odd trailing byte is skipped, because i + 1 must stay in
                                // range.
                                for (int i = 0; i + 1 < readCount; i += 2) {
                                    // Builds a little-endian 16-bit sample: the high byte keeps
                                    // its sign and the low byte is masked. For example, bytes
                                    // 0x00, 0x80 give -32768, which normalizes to -1.0.
                                    final int sample = ((chunk[i + 1] << 8) | (chunk[i] & 0xFF));
                                    final double normalized = (double) ((short) sample) / 32768.0;
                                    sumSquares += normalized * normalized;
                                    sampleCount++;
                                }
                            }
                            double amplitude;
                            if (sampleCount == 0) {
                                amplitude = 0.0;
                            } else {
                                // This is the RMS of the normalized samples, clamped to [0, 1].
                                // For example, a chunk whose samples are all 16384 gives 0.5.
                                double rms = Math.sqrt(sumSquares / sampleCount);
                                if (rms < 0.0) amplitude = 0.0;
                                else amplitude = rms > 1.0 ? 1.0 : rms;
                            }
                            recorder.mainHandler.post(new LevelNotifier(recorder, amplitude));
                            try {
                                // By the enum's declaration order, ordinal 0 is DIRECT_M4A and
                                // ordinal 1 is PCM_STREAM.
                                final int ordinal = session.ordinal();
                                if (ordinal != 0) {
                                    if (ordinal == 1) {
                                        recorder.mainHandler.post(
                                            new ImagePickResult(2, recorder, chunk)
                                        );
                                    }
                                } else {
                                    // Re-checked under the lock: the session may have changed since it was read.
                                    synchronized (recorder.lock) {
                                        if (recorder.session == RecordFormat.DIRECT_M4A) {
                                            recorder.writePcm(chunk, readCount);
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                // A failure while routing a chunk is handled the same way as a
                                // read failure.
                                recorder.emitError(throwable);
                                recorder.cleanup();
                                break;
                            }
                        } else if (readCount == 0 || readCount == AudioRecord.ERROR_INVALID_OPERATION) {
                            // A zero count or ERROR_INVALID_OPERATION is treated as transient. The
                            // loop ends if recording has stopped, and otherwise retries after 20
                            // ms.
                            if (!recorder.recording) {
                                break;
                            }
                            SystemClock.sleep(20);
                        } else {
                            // Any other negative count, such as ERROR_BAD_VALUE or
                            // ERROR_DEAD_OBJECT, is fatal and reported with the code in the
                            // message.
                            final Throwable throwable =
                                new IllegalStateException("AudioRecord read failed: " + readCount);
                            recorder.emitError(throwable);
                            recorder.cleanup();
                            break;
                        }
                    }
                } finally {
                    // Runs however the loop ended. For PCM_STREAM it posts a kind-1 task, so
                    // pcmSink gets an empty chunk.
                    if (recorder.session == RecordFormat.PCM_STREAM) {
                        recorder.mainHandler.post(new RecordTask(recorder, 1));
                    }
                    // Counting down inside finally releases the latch on every exit, including
                    // when an exception escapes the loop.
                    if (finishedLatch != null) {
                        finishedLatch.countDown();
                    }
                }
                break;
            }
            default: {
                // Sends an empty chunk to the sink.
                EventSink sink = recorder.pcmSink;
                if (sink != null) {
                    sink.success(new byte[0]);
                }
                break;
            }
        }
    }
}
