/*
 * Robolectric tests that drive MainActivity's recorder and speech channels as the Dart side would,
 * over a faked Dart executor and a faked microphone. The constructor installs both fakes. Each
 * test then sends method calls through await, which pumps the main looper until a reply lands.
 * Anything the app pushes back on the event or PCM channels is decoded into the shared events
 * list, which the assertions read by position. runMainFor gives background capture time to produce
 * data and post it to the main thread.
 */
package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** Recording, speech recognition and media, each called from the Dart side as the app runs. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
  /**
   * JUnit 4 creates a new instance for each test method, so every test gets a freshly set-up
   * activity, and the fakes in the constructor are installed on that activity alone.
   */
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  /** What the app sent to the Dart side, per channel, as decoded events. */
  private final List<String> events = Collections.synchronizedList(new ArrayList<>());

  public MediaJobsTest() {
    // Only non-null messages on the three watched channels are kept. Event-channel envelopes are
    // stored decoded, for example "… 0.125" for a level. PCM payloads are byte arrays, so only
    // their length is stored, for example "… 3200".
    activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
      if (message != null && (channel.equals(MainActivity.RECORDER_EVENTS_CHANNEL)
          || channel.equals(MainActivity.ASR_EVENTS_CHANNEL))) {
        events.add(channel + " " + StandardMethodCodec.INSTANCE.decodeEnvelope(message));
      } else if (message != null && channel.equals(MainActivity.RECORDER_PCM_CHANNEL)) {
        events.add(channel + " " + ((byte[]) StandardMethodCodec.INSTANCE.decodeEnvelope(message)).length);
      }
    });
    // The microphone as Robolectric gives it: a steady tone at an eighth of full scale, in real time.
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        SystemClock.sleep(5);
        // The loop writes 16-bit little-endian samples with low byte 0 and high byte 0x10, which
        // is 0x1000 = 4096, and 4096 / 32768 = 0.125, the level the first test expects. The bound
        // i + 1 < offset + size leaves an odd trailing byte unwritten rather than writing past the
        // requested range.
        for (int i = offset; i + 1 < offset + size; i += 2) {
          data[i] = 0;
          data[i + 1] = 0x10;
        }
        // The source claims every requested byte was read, and the 5 ms sleep above paces reads so
        // capture doesn't spin.
        return size;
      }
    });
  }

  /** Calls the channel from the Dart side and runs the main thread until the answer comes. */
  private Object await(String channel, String method, Object arguments) throws InterruptedException {
    Object[] reply = DartSide.call(activity, channel, method, arguments);
    // reply[0] holds DartSide.NO_REPLY until the answer is delivered, and delivery needs the main
    // looper to run. The loop gives up after 1000 rounds of 10 ms, about 10 s, and then returns
    // NO_REPLY itself, so the caller's cast or assertion fails.
    for (int i = 0; i < 1000 && reply[0] == DartSide.NO_REPLY; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return reply[0];
  }

  private void runMainFor(long millis) throws InterruptedException {
    // The loop is bounded by wall-clock time, not by the number of idle rounds, so background
    // threads get real time to record while posted work still runs every 10 ms.
    for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void aRecordingLeavesItsFileAndReportsLevelsAndADiscardedOneLeavesNone() throws Exception {
    File note = new File(activity.getFilesDir(), "note.m4a");
    Map<String, Object> args = Collections.singletonMap("path", note.getPath());
    // Before RECORD_AUDIO is granted, start answers with an error rather than null.
    Object denied = await(MainActivity.RECORDER_CHANNEL, "start", args);
    assertEquals("permission_denied", ((FlutterException) denied).code);

    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // Listening on the events channel first is what makes level events reach the handler, so
    // events.get(0) further down is a level.
    await(MainActivity.RECORDER_EVENTS_CHANNEL, "listen", null);
    assertNull(await(MainActivity.RECORDER_CHANNEL, "start", args));
    // A second start while the first is still running is refused with its own code.
    Object again = await(MainActivity.RECORDER_CHANNEL, "start", args);
    assertEquals("already_recording", ((FlutterException) again).code);
    runMainFor(300);
    Object duration = await(MainActivity.RECORDER_CHANNEL, "stop", null);
    assertTrue(((Number) duration).longValue() > 0);
    assertTrue(note.length() > 0);
    // After a clean stop, no .recovery file is left beside the finished note.
    assertFalse(new File(note.getPath() + ".recovery").exists());
    assertEquals(MainActivity.RECORDER_EVENTS_CHANNEL + " 0.125", events.get(0));
    // Nothing records now: a discard with no path leaves the finished recording alone.
    await(MainActivity.RECORDER_CHANNEL, "discard", null);
    assertTrue(note.exists());

    // Discarding a running recording removes both its audio file and its .meta file, unlike the
    // discard above, which had nothing running.
    File discarded = new File(activity.getFilesDir(), "discarded.m4a");
    assertNull(await(MainActivity.RECORDER_CHANNEL, "start", Collections.singletonMap("path", discarded.getPath())));
    runMainFor(100);
    assertTrue(discarded.exists());
    assertNull(await(MainActivity.RECORDER_CHANNEL, "discard", null));
    assertFalse(discarded.exists());
    assertFalse(new File(discarded.getPath() + ".meta").exists());
  }

  @Test
  public void aPcmRecordingStreamsItsChunksAndEndsWithAnEmptyOne() throws Exception {
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    await(MainActivity.RECORDER_PCM_CHANNEL, "listen", null);
    // With format pcm and no path, start still answers null, and the audio reaches the PCM channel
    // as chunks.
    assertNull(await(MainActivity.RECORDER_CHANNEL, "start", Collections.singletonMap("format", "pcm")));
    runMainFor(100);
    assertNull(await(MainActivity.RECORDER_CHANNEL, "stop", null));
    // This extra time lets the final chunk posted after stop reach the handler before the last
    // event is read.
    runMainFor(50);
    // 100 ms chunks of 16-bit samples at 16 kHz.
    assertEquals(MainActivity.RECORDER_PCM_CHANNEL + " 3200", events.get(0));
    // 16 000 samples/s × 0.1 s × 2 bytes = 3200 bytes per chunk. The stream ends with a
    // zero-length chunk.
    assertEquals(MainActivity.RECORDER_PCM_CHANNEL + " 0", events.get(events.size() - 1));
  }

  @Test
  public void aRecordingCutOffByACrashIsRecoveredFromItsRecoveryFile() throws Exception {
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    File running = new File(activity.getFilesDir(), "running.m4a");
    assertNull(await(MainActivity.RECORDER_CHANNEL, "start", Collections.singletonMap("path", running.getPath())));
    runMainFor(200);
    // What a crash leaves: the frames written so far and the settings, beside a file never finished.
    File crashed = new File(activity.getFilesDir(), "crashed.m4a");
    // Both files are copied while recording is still running, because a clean stop leaves no
    // .recovery file, as the first test checks.
    Files.copy(new File(running.getPath() + ".recovery").toPath(), new File(crashed.getPath() + ".recovery").toPath());
    Files.copy(new File(running.getPath() + ".meta").toPath(), new File(crashed.getPath() + ".meta").toPath());
    await(MainActivity.RECORDER_CHANNEL, "stop", null);
    Map<String, Object> args = Collections.singletonMap("path", crashed.getPath());
    assertEquals(false, await(MainActivity.RECORDER_CHANNEL, "canRecover",
        Collections.singletonMap("path", new File(activity.getFilesDir(), "none.m4a").getPath())));
    assertEquals(true, await(MainActivity.RECORDER_CHANNEL, "canRecover", args));

    // Recovery rebuilds the audio file from the copied frames, answers a positive duration and
    // deletes the .recovery file.
    assertTrue(((Number) await(MainActivity.RECORDER_CHANNEL, "recover", args)).longValue() > 0);
    assertTrue(crashed.length() > 0);
    assertFalse(new File(crashed.getPath() + ".recovery").exists());
    // With its .recovery file gone, the same path can't be recovered a second time.
    Object again = await(MainActivity.RECORDER_CHANNEL, "recover", args);
    assertEquals("recovery_failed", ((FlutterException) again).code);
  }

  @Test
  public void asrWithAnExtractedModelHearsNothingInSilenceAndRecognizesAToneBurst() throws Exception {
    File zip = new File(activity.getCacheDir(), "model.zip");
    // Each model entry holds a single byte. The names are all that extractAndValidateModel needs
    // to report success here.
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      for (String entry : new String[] {"model.int8.onnx", "tokens.txt", "ten-vad.onnx"}) {
        out.putNextEntry(new ZipEntry(entry));
        out.write(1);
        out.closeEntry();
      }
    }
    assertEquals(true, ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "extractAndValidateModel",
        Collections.singletonMap("zipPath", zip.getPath()))).get("success"));
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    await(MainActivity.ASR_EVENTS_CHANNEL, "listen", null);

    assertEquals(true, ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "startAsr", null)).get("success"));
    runMainFor(100);
    assertEquals(true, ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "stopAsr", null)).get("success"));
    // The first session produces only the listening state, so the list holds exactly that one
    // event.
    assertEquals(Collections.singletonList(MainActivity.ASR_EVENTS_CHANNEL + " {kind=state, state=listening}"), events);

    // Half a second of a 440 Hz tone, then silence: 32 VAD windows of 256 samples hold the tone.
    int[] played = {0};
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
        SystemClock.sleep(5);
        // played is a one-element array so that the anonymous source can advance one counter
        // across reads. Samples 0 to 7999 (0.5 s at 16 kHz) carry the tone at amplitude 4096;
        // every sample after that is zero.
        for (int i = offset; i < offset + size; i++, played[0]++) {
          data[i] = (short) (played[0] < 8000 ? 4096 * Math.sin(2 * Math.PI * 440 * played[0] / 16000) : 0);
        }
        return size;
      }
    });
    assertEquals(true, ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "startAsr", null)).get("success"));
    // The list is never cleared, so index 2 also counts the first session's event. The loop waits
    // up to 500 × 20 ms for a third entry. 32 windows × 256 = 8192 samples = 0.512 s, which is the
    // "0.51 s" in the expected text.
    for (int i = 0; i < 500 && events.size() < 3; i++) {
      runMainFor(20);
    }
    assertEquals(MainActivity.ASR_EVENTS_CHANNEL + " {kind=finalText, text=speech 0.51 s}", events.get(2));
    assertEquals(true, ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "stopAsr", null)).get("success"));
    assertEquals(true, ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "dispose", null)).get("success"));
    // After dispose, startAsr still answers a map, but with an error entry instead of success.
    assertEquals("host destroyed", ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "startAsr", null)).get("error"));
  }
}
