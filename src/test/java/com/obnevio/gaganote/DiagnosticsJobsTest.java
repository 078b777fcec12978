package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import app.stats.AndroidUtils;
import diagnostics.stall.StallWatchdog;
import diagnostics.stall.StallWatchdogHolder;
import io.sentry.SentryReplayOptions;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import minerix.push.PushUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
  public void theSentryPrivacyTagDecidesWhetherReplayMasksAView() {
    TextView tagged = new TextView(activity);
    TextView plain = new TextView(activity);
    tagged.setText("note title");
    plain.setText("note title");
    tagged.setTag(R.id.sentry_privacy, "unmask");
    ViewGroup content = activity.findViewById(android.R.id.content);
    content.addView(tagged);
    content.addView(plain);
    // Robolectric leaves the activity's window hidden; replay looks at visible views only.
    ReflectionHelpers.callInstanceMethod(content.getViewRootImpl(), "handleAppVisibility",
        ClassParameter.from(boolean.class, true));
    shadowOf(Looper.getMainLooper()).idle();
    // Replay masks all text by default; the tag lifts that for its view.
    SentryReplayOptions options = new SentryReplayOptions(false, null);
    assertFalse(AndroidUtils.buildViewNode(tagged, null, options).getShouldMask());
    assertTrue(AndroidUtils.buildViewNode(plain, null, options).getShouldMask());
  }
}

