package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.SinglePeriodTimeline;
import app.player.PlaceholderTimeline;
import app.player.TrackGroupArray;
import app.player.WindowOverrideTimeline;
import android.util.Pair;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import app.player.EventDispatchTask;
import forwarding.EventRelay;
import playback.PlaybackCore;
import java.io.IOException;
import java.util.Arrays;
import app.engine.DecodeTarget;
import app.imagedecode.Mp3FrameHeader;
import app.imagedecode.OrientedBitmapDecoder;
import extractor.AuthCodec;
import media.ebml.EbmlReader;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import javax.imageio.ImageIO;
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
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  /** What the app sent to the Dart side, per channel, as decoded events. */
  private final List<String> events = Collections.synchronizedList(new ArrayList<>());

  public MediaJobsTest() {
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
        for (int i = offset; i + 1 < offset + size; i += 2) {
          data[i] = 0;
          data[i + 1] = 0x10;
        }
        return size;
      }
    });
  }

  /** Calls the channel from the Dart side and runs the main thread until the answer comes. */
  private Object await(String channel, String method, Object arguments) throws InterruptedException {
    Object[] reply = DartSide.call(activity, channel, method, arguments);
    for (int i = 0; i < 1000 && reply[0] == DartSide.NO_REPLY; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return reply[0];
  }

  private void runMainFor(long millis) throws InterruptedException {
    for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void aRecordingLeavesItsFileAndReportsLevelsAndADiscardedOneLeavesNone() throws Exception {
    File note = new File(activity.getFilesDir(), "note.m4a");
    Map<String, Object> args = Collections.singletonMap("path", note.getPath());
    Object denied = await(MainActivity.RECORDER_CHANNEL, "start", args);
    assertEquals("permission_denied", ((FlutterException) denied).code);

    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    await(MainActivity.RECORDER_EVENTS_CHANNEL, "listen", null);
    assertNull(await(MainActivity.RECORDER_CHANNEL, "start", args));
    Object again = await(MainActivity.RECORDER_CHANNEL, "start", args);
    assertEquals("already_recording", ((FlutterException) again).code);
    runMainFor(300);
    Object duration = await(MainActivity.RECORDER_CHANNEL, "stop", null);
    assertTrue(((Number) duration).longValue() > 0);
    assertTrue(note.length() > 0);
    assertFalse(new File(note.getPath() + ".recovery").exists());
    assertEquals(MainActivity.RECORDER_EVENTS_CHANNEL + " 0.125", events.get(0));
    // Nothing records now: a discard with no path leaves the finished recording alone.
    await(MainActivity.RECORDER_CHANNEL, "discard", null);
    assertTrue(note.exists());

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
    assertNull(await(MainActivity.RECORDER_CHANNEL, "start", Collections.singletonMap("format", "pcm")));
    runMainFor(100);
    assertNull(await(MainActivity.RECORDER_CHANNEL, "stop", null));
    runMainFor(50);
    // 100 ms chunks of 16-bit samples at 16 kHz.
    assertEquals(MainActivity.RECORDER_PCM_CHANNEL + " 3200", events.get(0));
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
    Files.copy(new File(running.getPath() + ".recovery").toPath(), new File(crashed.getPath() + ".recovery").toPath());
    Files.copy(new File(running.getPath() + ".meta").toPath(), new File(crashed.getPath() + ".meta").toPath());
    await(MainActivity.RECORDER_CHANNEL, "stop", null);
    Map<String, Object> args = Collections.singletonMap("path", crashed.getPath());
    assertEquals(false, await(MainActivity.RECORDER_CHANNEL, "canRecover",
        Collections.singletonMap("path", new File(activity.getFilesDir(), "none.m4a").getPath())));
    assertEquals(true, await(MainActivity.RECORDER_CHANNEL, "canRecover", args));

    assertTrue(((Number) await(MainActivity.RECORDER_CHANNEL, "recover", args)).longValue() > 0);
    assertTrue(crashed.length() > 0);
    assertFalse(new File(crashed.getPath() + ".recovery").exists());
    Object again = await(MainActivity.RECORDER_CHANNEL, "recover", args);
    assertEquals("recovery_failed", ((FlutterException) again).code);
  }

  @Test
  public void asrWithAnExtractedModelHearsNothingInSilenceAndRecognizesAToneBurst() throws Exception {
    File zip = new File(activity.getCacheDir(), "model.zip");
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
    assertEquals(Collections.singletonList(MainActivity.ASR_EVENTS_CHANNEL + " {kind=state, state=listening}"), events);

    // Half a second of a 440 Hz tone, then silence: 32 VAD windows of 256 samples hold the tone.
    int[] played = {0};
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
        SystemClock.sleep(5);
        for (int i = offset; i < offset + size; i++, played[0]++) {
          data[i] = (short) (played[0] < 8000 ? 4096 * Math.sin(2 * Math.PI * 440 * played[0] / 16000) : 0);
        }
        return size;
      }
    });
    assertEquals(true, ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "startAsr", null)).get("success"));
    for (int i = 0; i < 500 && events.size() < 3; i++) {
      runMainFor(20);
    }
    assertEquals(MainActivity.ASR_EVENTS_CHANNEL + " {kind=finalText, text=speech 0.51 s}", events.get(2));
    assertEquals(true, ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "stopAsr", null)).get("success"));
    assertEquals(true, ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "dispose", null)).get("success"));
    assertEquals("host destroyed", ((Map<?, ?>) await(MainActivity.ASR_CHANNEL, "startAsr", null)).get("error"));
  }

  @Test
  public void anImageIsDecodedByImageDecoderWhichAppliesItsOwnOrientation() throws Exception {
    BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    Mp3FrameHeader orientation = new Mp3FrameHeader();
    orientation.sampleRate = 90;
    Bitmap decoded = new OrientedBitmapDecoder(new DecodeTarget(1L), 0)
        .decode(ByteBuffer.wrap(png.toByteArray()), orientation);
    // The header's rotation is for the BitmapFactory fallback only.
    assertEquals(4, decoded.getWidth());
    assertEquals(2, decoded.getHeight());
  }

  @Test
  public void containerHeadersAreRead() throws Exception {
    // An EBML header element: its 4-byte id, a 1-byte size of 4, then a 4-byte value.
    byte[] ebml = {0x1A, 0x45, (byte) 0xDF, (byte) 0xA3, (byte) 0x84, 0, 0, 1, 2};
    ByteArrayDataSource source = new ByteArrayDataSource(ebml);
    source.open(new DataSpec(Uri.EMPTY));
    AuthCodec input = new AuthCodec(new DefaultExtractorInput(source, 0, ebml.length));
    EbmlReader reader = new EbmlReader();
    assertEquals(0x1A45DFA3L, reader.varintReader.readVarint(input, false, false, 4));
    assertEquals(4L, reader.varintReader.readVarint(input, false, true, 8));
    assertEquals(258L, reader.readBigEndian(input, 4));
    assertEquals(-1L, reader.varintReader.readVarint(input, true, false, 4));

    // MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, stereo: 417-byte frames of 1152 samples.
    Mp3FrameHeader mp3 = new Mp3FrameHeader();
    assertTrue(mp3.parse(0xFFFB9064));
    assertEquals(417, mp3.frameLength);
    assertEquals(1152, mp3.samplesPerFrame);
    assertEquals(2, mp3.channels);
    assertFalse(mp3.parse(0xFFFBF064));
  }

  @Test
  public void playerTimelinesMaskUidsOverrideTheItemAndLoadErrorsReachTheListener() {
    MediaItem item = new MediaItem.Builder().setUri("file:///note.m4a").setTag("note").build();
    Timeline timeline = new SinglePeriodTimeline(1_000_000L, true, false, false, null, MediaItem.fromUri("file:///a"));
    Object windowUid = timeline.getWindow(0, new Timeline.Window()).uid;
    Timeline masked = new PlaceholderTimeline(timeline, windowUid, timeline.getUidOfPeriod(0));
    assertEquals(PlaceholderTimeline.PLACEHOLDER_UID, masked.getUidOfPeriod(0));
    assertEquals(0, masked.getIndexOfPeriod(PlaceholderTimeline.PLACEHOLDER_UID));
    assertEquals(Timeline.Window.SINGLE_WINDOW_UID, masked.getWindow(0, new Timeline.Window()).uid);

    Timeline.Window window = new WindowOverrideTimeline(timeline, item).getWindow(0, new Timeline.Window());
    assertEquals(item, window.mediaItem);
    assertEquals("note", window.tag);
    Timeline live = new SinglePeriodTimeline(C.TIME_UNSET, false, true, true, null, MediaItem.fromUri("file:///b"));
    Timeline.Period period = new WindowOverrideTimeline(live).getPeriod(0, new Timeline.Period(), true);
    assertTrue(period.isPlaceholder);

    TrackGroup audio = new TrackGroup(new Format.Builder().setSampleMimeType("audio/mp4a-latm").build());
    TrackGroupArray groups = new TrackGroupArray(audio);
    assertEquals(0, groups.indexOf(audio));
    assertEquals(-1, groups.indexOf(new TrackGroup(new Format.Builder().build())));

    // A load error reaches the listener with the dispatcher's window and period.
    List<String> errors = new ArrayList<>();
    MediaSourceEventListener listener = new MediaSourceEventListener() {
      @Override
      public void onLoadError(int windowIndex, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data,
          IOException error, boolean cancelled) {
        errors.add(windowIndex + " " + id.periodUid + " " + error.getMessage() + " " + cancelled);
      }
    };
    new EventDispatchTask(new MediaSourceEventListener.EventDispatcher().withParameters(3, new MediaSource.MediaPeriodId("period")),
        listener, null, null, new IOException("gone"), true, 0).run();
    new EventDispatchTask(new EventRelay(new PlaybackCore(listener)), Pair.create(1, new MediaSource.MediaPeriodId("other")),
        null, null, new IOException("lost"), false, 1).run();
    assertEquals(Arrays.asList("3 period gone true", "1 other lost false"), errors);
  }
}
