package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import io.sentry.android.core.internal.util.o_2;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void appStartsFromItsStart() throws Exception {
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
    long blockSize = pair + 8 + 16;
    ByteBuffer apk = ByteBuffer.allocate((int) blockSize + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
    apk.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value);
    apk.putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
    apk.putInt(0x06054b50).putInt(0).putShort((short) 0).putShort((short) 0).putInt(0)
        .putInt((int) blockSize + 8).putShort((short) 0);
    File file = new File(activity.getCacheDir(), "channel.apk");
    Files.write(file.toPath(), apk.array());
    activity.getApplicationInfo().sourceDir = file.getPath();

    assertEquals("huawei-gaganote", callGetChannel(activity, "android"));
    // Without the channel pair the default comes back.
    apk.putInt(8 + 8, 0x12345678);
    Files.write(file.toPath(), apk.array());
    assertEquals("android", callGetChannel(activity, "android"));
  }

  private static Object callGetChannel(MainActivity activity, String defaultChannel) {
    ByteBuffer call = StandardMethodCodec.INSTANCE.encodeMethodCall(
        new MethodCall("getChannel", Collections.singletonMap("defaultChannel", defaultChannel)));
    Object[] reply = new Object[1];
    activity.getFlutterEngine().getDartExecutor().dispatchFromDart(MainActivity.DISTRIBUTION_CHANNEL,
        call, answer -> reply[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(answer));
    return reply[0];
  }
}
