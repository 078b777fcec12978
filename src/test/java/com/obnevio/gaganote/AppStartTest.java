/*
 * Robolectric tests that start MainActivity through its whole lifecycle and call its Flutter
 * method channels the way the Dart side would, through DartSide.call. That call returns an array
 * whose first slot holds the answer, or DartSide.NO_REPLY while none has come. Tests whose answer
 * is posted later therefore idle the main looper before they read the slot. Each test builds a
 * fresh activity. The channel test writes its own APK file and points the application's sourceDir
 * at it, and the other tests deliver activity results and permission results by hand.
 */
package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.sentry.android.core.internal.util.o_2;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void appStartsFromItsStart() throws Exception {
    // setup() takes the activity through create, start, resume and visible, which is why the stage
    // read below is RESUMED.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Application app = activity.getApplication();
    Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity);
    DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
    System.out.println("started: " + app.getClass().getName() + " then "
        + activity.getClass().getName() + " " + stage + "; engine channels: " + dart.channels());

    assertTrue(app instanceof GaganoteApplication);
    assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof o_2);
    // The test APK carries no channel, so the channel file holds the empty default.
    File channelFile = new File(app.getFilesDir(), "walle_channel.txt");
    assertEquals("", new String(Files.readAllBytes(channelFile.toPath()), StandardCharsets.UTF_8));
    assertEquals(Stage.RESUMED, stage);
    // containsAll ignores any other channels the engine has, so only these six must be registered.
    assertTrue(dart.channels().containsAll(Arrays.asList(MainActivity.ASR_CHANNEL,
        MainActivity.DISTRIBUTION_CHANNEL, MainActivity.SHARE_CHANNEL,
        MainActivity.PENDING_IMPORTS_CHANNEL, MainActivity.PERMISSIONS_CHANNEL,
        MainActivity.PRIVACY_CONSENT_CHANNEL)));

    // The Dart side's call reaches the handler MainActivity registered and gets its answer.
    assertEquals("android", callGetChannel(activity, "android"));
  }

  @Test
  public void getChannelReadsTheChannelFromTheApkSigningBlock() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    byte[] value = "{\"channel\":\"huawei-gaganote\"}".getBytes(StandardCharsets.UTF_8);
    // An APK with no entries: the signing block (one id-value pair), an empty central directory,
    // then the end-of-central-directory record pointing at it.
    int pair = 8 + 4 + value.length;
    // Worked sizes: the value is 29 bytes, so the pair is 8 (its length) + 4 (id) + 29 = 41. The
    // block size counts the pair, the trailing 8-byte size and the 16-byte magic, giving 65, but
    // not the leading size field.
    long blockSize = pair + 8 + 16;
    // The file is the 8-byte leading size plus those 65 bytes, then the 22-byte
    // end-of-central-directory record, 95 bytes in all.
    ByteBuffer apk = ByteBuffer.allocate((int) blockSize + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
    // The pair's length field, 33, covers the id and the value but not the length field itself.
    apk.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value);
    apk.putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
    // The record declares no entries and a central directory of size zero that starts at offset
    // 73, directly after the signing block, which is where the block's trailing size and magic are
    // found.
    apk.putInt(0x06054b50).putInt(0).putShort((short) 0).putShort((short) 0).putInt(0)
        .putInt((int) blockSize + 8).putShort((short) 0);
    File file = new File(activity.getCacheDir(), "channel.apk");
    Files.write(file.toPath(), apk.array());
    // With sourceDir pointing here, getChannel reads this file and not the test's own APK.
    activity.getApplicationInfo().sourceDir = file.getPath();

    assertEquals("huawei-gaganote", callGetChannel(activity, "android"));
    // Without the channel pair the default comes back.
    apk.putInt(8 + 8, 0x12345678);
    // The write above replaced the pair's id at offset 16, after the 8-byte leading size and the
    // 8-byte pair length. The rewritten file keeps the same sizes but no longer has a pair with
    // the id being looked for.
    Files.write(file.toPath(), apk.array());
    assertEquals("android", callGetChannel(activity, "android"));
  }

  @Test
  public void pickPdfCopiesThePickedDocumentOrAnswersNullWhenCancelled() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    DartSide.call(activity, MainActivity.PRIVACY_CONSENT_CHANNEL, "grant", null);
    byte[] pdf = "%PDF-1.4 note".getBytes(StandardCharsets.US_ASCII);
    File picked = new File(activity.getFilesDir(), "notes.pdf");
    Files.write(picked.toPath(), pdf);

    Object[] reply = DartSide.call(activity, MainActivity.PDF_PICKER_CHANNEL, "pickPdf", null);
    // The chooser intent comes from the queue of activities started for a result and is answered
    // with the picked file's Uri, as a system picker would answer it.
    Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    // The copy runs on the picker's thread and the reply is posted back to the main thread.
    for (int i = 0; i < 500 && reply[0] == DartSide.NO_REPLY; i++) {
      // The loop runs at most 500 rounds of 10 ms, about five seconds, and each round idles the
      // main looper so the posted reply can run.
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // If the loop ran out, the slot still holds NO_REPLY and the test fails from here.
    Map<?, ?> result = (Map<?, ?>) reply[0];
    assertEquals("notes.pdf", result.get("displayName"));
    // The copy at localPath must match the source byte for byte, and displayName is the picked
    // file's name.
    assertArrayEquals(pdf, Files.readAllBytes(new File((String) result.get("localPath")).toPath()));

    reply = DartSide.call(activity, MainActivity.PDF_PICKER_CHANNEL, "pickPdf", null);
    chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
    // A cancelled pick is answered with null at once, without any idling or waiting.
    assertNull(reply[0]);
  }

  @Test
  public void requestMicrophoneShowsItsExplanationAndAnswersThePermissionResult() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("group", "microphone");
    arguments.put("purpose", "aiVoiceDictation");
    arguments.put("enableTest", true);
    Object[] reply = DartSide.call(activity, MainActivity.PERMISSIONS_CHANNEL, "request", arguments);
    // Idling first runs all work posted to the main thread before the checks below.
    shadowOf(Looper.getMainLooper()).idle();

    // 18339 is the request code that onRequestPermissionsResult is given below to deliver the
    // answer.
    assertEquals(18339, shadowOf(activity).getLastRequestedPermission().requestCode);
    View layer = activity.findViewById(android.R.id.content).findViewWithTag("PermissionExplainLayer");
    assertNotNull(layer);
    TextView body = layer.findViewById(R.id.tv_permission_explain_body);
    assertEquals(activity.getString(R.string.permission_explain_ai_voice), body.getText().toString());
    // While the permission request is open, the call stays unanswered.
    assertEquals(DartSide.NO_REPLY, reply[0]);

    // Granting in the shadow application too makes the later check call see the same grant that
    // the delivered result reports.
    shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    activity.onRequestPermissionsResult(18339, new String[] {android.Manifest.permission.RECORD_AUDIO},
        new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals("granted", reply[0]);
    assertEquals("granted", DartSide.call(activity, MainActivity.PERMISSIONS_CHANNEL, "check",
        Collections.singletonMap("group", "microphone"))[0]);
  }

  /**
   * Asks the distribution channel for its channel name, passing the fallback under defaultChannel,
   * and returns the answer slot.
   */
  private static Object callGetChannel(MainActivity activity, String defaultChannel) {
    return DartSide.call(activity, MainActivity.DISTRIBUTION_CHANNEL, "getChannel",
        Collections.singletonMap("defaultChannel", defaultChannel))[0];
  }
}
