// Stand-in for the release bookkeeping of media3's DefaultAudioSink (private statics in the served
// jar), held in the code as audio.AudioSink: audio tracks are released on releaseExecutor, and
// pendingReleaseCount, guarded by releaseLock, counts releases still running.
package audio;

import java.util.concurrent.ExecutorService;

public final class AudioSink {
  public static final Object releaseLock = new Object();
  public static int pendingReleaseCount;
  public static ExecutorService releaseExecutor;

  private AudioSink() {
  }
}
