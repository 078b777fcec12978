/*
 * Handles recording-file jobs and posts each outcome to recorder.mainHandler. Mode 0 reads a
 * file's duration. Mode 1, the only mode of the three-argument constructor, deletes the recording
 * together with its recovery and metadata files. Mode 2 reports whether the file has a readable
 * duration or readable recovery data. Any other mode calls recoverM4a and replies with the
 * returned duration. Thrown failures in modes 1 and 3 reach the result as ErrorResultTask codes.
 */
package app.recording;

import android.os.Handler;

import androidx.lifecycle.s_2;

import app.asr.DeferredAction;
import app.asr.SuccessReply;

import collections.ArrayUtils;

import strings.StringBuilders;

import java.io.File;
import java.util.List;

/**
 * `Runnable` for file-based recorder jobs. The [mode] selects the job.
 */
public final class RecordingFileTask implements Runnable {
    public final int mode;
    public final AudioRecorderPlugin recorder;
    public final String path;
    public final io.flutter.plugin.common.a result;

    public RecordingFileTask(String path, AudioRecorderPlugin recorder,
                     io.flutter.plugin.common.a result) {
        this.mode = 1;
        this.path = path;
        this.recorder = recorder;
        this.result = result;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: recorder.mainHandler.post(new ImagePickResult(1,
                    AudioRecorderPlugin.readAudioDuration(path), result)); break;
            case 1: {
    final Handler handler = recorder.mainHandler;
    final String path = this.path;
    final io.flutter.plugin.common.a result = this.result;
    try {
        final File file = new File(path);
        final List<File> artifacts = ArrayUtils.listOf(
            file,
            CompressTarget.recoveryFile(file),
            CompressTarget.metadataFile(file)
        );
        for (final File artifact : artifacts) {
            // Files that do not exist are skipped. At the first file that exists but cannot be
            // deleted, s_2.g is called with its path and the loop stops.
            if (artifact.exists() && !artifact.delete()) {
                s_2.g(StringBuilders.concat(
                    "Failed to delete recording artifact: ",
                    artifact.getPath()
                ));
                break;
            }
        }
        // Posted only when nothing thrown escapes the block; any throw goes to the discard_failed
        // path instead.
        handler.post(new SuccessReply(result, 2));
    } catch (final Throwable t) {
        handler.post(new ErrorResultTask(result, t, 0));
    }
    break;
}
            case 2: {
                final String path = this.path;
                Long duration = AudioRecorderPlugin.readAudioDuration(path);
                boolean recoverable = true;
                // Recovery data is consulted only when no duration can be read. A file with a
                // duration is reported recoverable without touching recovery data. A file without
                // one is recoverable only if readRecovery returns non-null and does not throw.
                if (duration == null) {
                    try {
                        recoverable = null != CompressTarget.readRecovery(CompressTarget.recoveryFile(new File(path)), RecoveryReader.INSTANCE);
                    } catch (Throwable failure) {
                        recoverable = false;
                    }
                }
                recorder.mainHandler.post(new DeferredAction(result, recoverable, 1));
                break;
            }
            default: {
    final Handler handler = recorder.mainHandler;
    final String path = this.path;
    final io.flutter.plugin.common.a result = this.result;
    try {
        // Any throw from recoverM4a is reported with the code recovery_failed.
        final long duration = AudioRecorderPlugin.recoverM4a(path);
        handler.post(new ResultTask(result, duration, 0));
    } catch (final Throwable t) {
        handler.post(new ErrorResultTask(result, t, 1));
    }
    break;
}
        }
    }

    /**
     * This four-argument constructor sets the mode explicitly, while the three-argument one always
     * means mode 1.
     */
    public RecordingFileTask(AudioRecorderPlugin recorder, String path,
                     io.flutter.plugin.common.a result, int mode) {
        this.mode = mode;
        this.recorder = recorder;
        this.path = path;
        this.result = result;
    }
}
