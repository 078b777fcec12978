package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import app.log.AppLogger;
import diagnostics.stall.StallWatchdog;
import diagnostics.stall.StallWatchdogHolder;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import minerix.push.PushUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** Diagnostics and start-up jobs that run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsJobsTest {
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

  /** Waits (on the real clock) for the watchdog thread to write a report of the given phase. */
  private static JSONObject awaitReport(File file, String phase) throws Exception {
    for (int i = 0; i < 500; i++) {
      if (file.exists()) {
        JSONObject report = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (phase.equals(report.getString("phase"))) {
          return report;
        }
      }
      Thread.sleep(10);
    }
    throw new AssertionError("no " + phase + " report in " + file);
  }

  @Test
  public void aMainThreadStallIsReportedAndItsRecoveryRecorded() throws Exception {
    File file = new File(activity.getFilesDir(), "diag/render_stall.json");
    StallWatchdog watchdog = StallWatchdogHolder.watchdog;
    long startedAt = watchdog.anchor.anchorUs;
    // The main thread answers no ack for 1.5 s.
    ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
    JSONObject began = awaitReport(file, "began");
    long stalledForMs = began.getLong("stalledForMs");
    assertTrue(stalledForMs >= 1500);
    assertTrue(began.getJSONArray("mainThreadStack").length() > 0);
    // The main thread runs again: the watchdog's ack lands and the next check sees the recovery.
    while (watchdog.anchor.anchorUs == startedAt) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    ShadowSystemClock.advanceBy(Duration.ofMillis(500));
    JSONObject recovered = awaitReport(file, "recovered");
    assertEquals(stalledForMs, recovered.getLong("stalledForMs"));
    assertTrue(recovered.getString("journal").contains("recovered afterMs=" + stalledForMs));
  }

  @Test
  public void pushStartsOnceConsentIsGrantedAndFindsNoPushService() {
    assertEquals(true, DartSide.call(activity, MainActivity.PRIVACY_CONSENT_CHANNEL, "grant", null)[0]);
    assertSame(activity.getApplication(), PushUtils.pushConfig.application);
    // Neither Firebase nor HMS messaging is on the class path: push stays off and stores no provider.
    assertFalse(PushUtils.initialized);
    assertFalse(activity.getSharedPreferences("ly.count.android.api.messaging", 0).contains("PUSH_MESSAGING_PROVIDER"));
    assertTrue(ShadowLog.getLogsForTag("Minerix").stream()
        .anyMatch(log -> log.msg.contains("Neither FirebaseMessaging, nor HmsMessageService")));
  }

  @Test
  public void startupCreatesTheInitializersTheManifestNames() {
    // On a device the provider runs as the app starts; Robolectric creates it when asked for.
    Robolectric.setupContentProvider(InitializationProvider.class, "com.obnevio.gaganote.androidx-startup");
    assertTrue(AppInitializer.getInstance(activity).isEagerlyInitialized(ProcessLifecycleInitializer.class));
  }

  @Test
  public void anAppLoggerLineReachesTheDartSideAsLog() throws Exception {
    List<MethodCall> toDart = new ArrayList<>();
    activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
      if (MainActivity.LOG_CHANNEL.equals(channel)) {
        toDart.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message));
      }
    });
    // A line logged off the main thread is sent from the main thread.
    Thread worker = new Thread(() -> AppLogger.log("warn", "noteImport alreadyActive", "HomePage",
        Collections.singletonMap("mode", "IMPORT")));
    worker.start();
    worker.join();
    assertTrue(toDart.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, toDart.size());
    assertEquals("log", toDart.get(0).method);
    Map<?, ?> line = (Map<?, ?>) toDart.get(0).arguments;
    assertEquals("warn", line.get("level"));
    assertEquals("HomePage", line.get("tag"));
    assertEquals("noteImport alreadyActive", line.get("event"));
    assertEquals(Collections.singletonMap("mode", "IMPORT"), line.get("details"));
  }
}
