/*
 * Drives the canvas channel of a running MainActivity the way the Dart side does and checks both
 * its replies and what it reports on the debug channel. The constructor installs a Dart-side
 * listener that decodes each debug-channel message into debugEvents. send returns the reply holder
 * at once, while call idles the main looper until the holder leaves DartSide.NO_REPLY. The
 * rotation and eraser tests set the underlay's, session's and cursor's public fields directly so
 * they can act as the renderer. After each test, FileProvider's static root cache is emptied so
 * the next test's folders are read anew.
 */
package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.content.FileProvider;
import app.canvas.CanvasUnderlay;
import app.canvas.SurfaceViewPreview;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The canvas channel's jobs, each called from the Dart side as the app runs. */
@RunWith(RobolectricTestRunner.class)
public class CanvasJobsTest {
  /**
   * JUnit makes a new instance for every test, so each test starts with its own activity already
   * set up.
   */
  private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
  private final MainActivity activity = controller.get();
  private final List<MethodCall> debugEvents = new ArrayList<>();

  public CanvasJobsTest() {
    // A single Dart-side listener is held at a time; systemUiStylusAndFoldAreReported replaces it,
    // after which debug messages are no longer recorded.
    activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
      if (MainActivity.DEBUG_CHANNEL.equals(channel)) {
        // Each debug message is decoded as a method call, so tests compare the method and
        // arguments in the order they were sent.
        debugEvents.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message));
      }
    });
  }

  /** FileProvider keeps its roots in a static cache, while each test has other app folders. */
  @After
  public void forgetFileProviderRoots() {
    ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
  }

  /**
   * The returned array's element 0 stays DartSide.NO_REPLY until the job answers, which lets tests
   * see that a reply is still pending.
   */
  private Object[] send(String method, Object arguments) {
    return DartSide.call(activity, MainActivity.CANVAS_CHANNEL, method, arguments);
  }

  /** Calls the canvas channel and waits for the answer, which may come from another thread. */
  private Object call(String method, Object arguments) throws InterruptedException {
    Object[] reply = send(method, arguments);
    // At most 500 rounds of 10 ms, about five seconds; on timeout it returns NO_REPLY, which then
    // fails the caller's assertion.
    for (int i = 0; i < 500 && reply[0] == DartSide.NO_REPLY; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return reply[0];
  }

  /**
   * Reads the arguments as key, value pairs: args("requestId", 1) gives {requestId=1}.
   */
  private static Map<String, Object> args(Object... keysAndValues) {
    Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  /**
   * The method names of the recorded debug events, in the order they were sent.
   */
  private List<String> debugMethods() {
    List<String> methods = new ArrayList<>();
    for (MethodCall event : debugEvents) {
      methods.add(event.method);
    }
    return methods;
  }

  @Test
  public void underlayIsCreatedSharedCancelledAndReleased() throws Exception {
    ViewGroup content = activity.findViewById(android.R.id.content);
    // Robolectric delivers no surface to the SurfaceView, so the first request waits for it.
    Object[] first = send("createUnderlay", args("requestId", 1));
    shadowOf(Looper.getMainLooper()).idle();
    // Idling the looper still leaves the first request unanswered, because its reply waits for a
    // surface.
    assertSame(DartSide.NO_REPLY, first[0]);
    CanvasUnderlay underlay = activity.underlayHost;
    // The underlay's SurfaceView is placed at index 0 of the content view, beneath the views added
    // after it.
    assertSame(underlay.surfaceView, content.getChildAt(0));
    // A second request while the first waits shares its surface; cancelling it answers nothing more.
    Object[] second = send("createUnderlay", args("requestId", 2));
    // The second request is answered right away with a deferred status instead of making a second
    // surface.
    assertEquals(Collections.singletonMap("status", "deferred"), second[0]);
    assertEquals(true, call("cancelUnderlayCreate", args("requestId", 2)));
    // The deferred reply is not overwritten once that request is cancelled.
    assertEquals(Collections.singletonMap("status", "deferred"), second[0]);

    assertEquals(true, call("cancelUnderlayCreate", args("requestId", 1)));
    // Cancelling the request that made the surface ends its waiting reply with the
    // SURFACE_CREATE_CANCELLED error.
    assertEquals("SURFACE_CREATE_CANCELLED", ((FlutterException) first[0]).code);
    // An id no request used is answered false.
    assertEquals(false, call("cancelUnderlayCreate", args("requestId", 7)));
    // The cancelled request made the surface, so it went with it.
    assertNull(activity.underlayHost);
    assertEquals(-1, content.indexOfChild(underlay.surfaceView));
    // With no underlay left, a release answers false.
    assertEquals(false, call("releaseUnderlay", null));

    Object[] third = send("createUnderlay", args("requestId", 3));
    CanvasUnderlay next = activity.underlayHost;
    // The surface going away is told on the debug channel.
    next.surfaceDestroyed(next.surfaceView.getHolder());
    // The first recorded debug event carries surfaceEpoch 0, since this underlay had not been
    // given an epoch.
    assertEquals(Collections.singletonMap("surfaceEpoch", 0L), debugEvents.get(0).arguments);
    assertEquals(true, call("releaseUnderlay", null));
    // Releasing also ends the still-waiting third request with the cancelled error.
    assertEquals("SURFACE_CREATE_CANCELLED", ((FlutterException) third[0]).code);
    assertTrue(next.disposed);
    assertNull(activity.underlayHost);
  }

  @Test
  public void underlayCaptureWithoutPixelsRepliesNull() throws Exception {
    // The create request is left pending; the capture goes ahead with no surface delivered.
    send("createUnderlay", args("requestId", 1));
    // Robolectric's surface never becomes valid and GL gives no pixels: the capture is null.
    assertNull(call("captureUnderlay", args("offsetX", 0, "offsetY", 0, "width", 10, "height", 10)));
    // A negative width also yields null rather than an error.
    assertNull(call("captureUnderlay", args("offsetX", 0, "offsetY", 0, "width", -5, "height", 10)));
  }

  @Test
  public void aRotationToLandscapeRunsThroughTheRedrawAndTheNativeAck() throws Exception {
    // The underlay is read straight after setup, before any createUnderlay call.
    CanvasUnderlay underlay = activity.underlayHost;
    underlay.ensureSurface();
    // Plays the renderer: the surface has a native window of 1080x2400, epoch 1.
    underlay.nativeWindow = 42L;
    underlay.surfaceWidth = 1080;
    underlay.surfaceHeight = 2400;
    underlay.surfaceEpoch = 1L;
    // Auto-rotate is turned on in the system settings before the orientation listener is set up.
    Settings.System.putInt(activity.getContentResolver(), "accelerometer_rotation", 1);
    activity.ensureOrientationListener();
    // A turn to 90 degrees starts a rotation session and is announced first on the debug channel;
    // its id is kept to check the commit below.
    activity.orientationListener.onOrientationChanged(90);
    assertEquals("onCanvasRotationWillChange", debugEvents.get(0).method);
    long sessionId = activity.rotationSession.currentRequest.sessionId;

    // A copy of the current configuration with only the orientation changed, so the rest of it
    // stays as it was.
    Configuration landscape = new Configuration(activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    activity.onConfigurationChanged(landscape);
    assertEquals("onCanvasRotationConfigurationCommitted", debugEvents.get(1).method);
    // The geometry epoch is kept for the late acknowledgement sent further down.
    long geometryEpoch = activity.rotationSession.currentRequest.geometryEpoch;
    // Flutter's view flips to landscape: its frames are held until the new size settles.
    ViewGroup content = activity.findViewById(android.R.id.content);
    // Width and height are swapped in this layout, so the content view now has landscape
    // proportions.
    content.layout(0, 0, content.getHeight(), content.getWidth());
    assertTrue(activity.rotationState.armed);
    assertTrue(content.getViewTreeObserver().dispatchOnPreDraw());

    // The surface asks for its redraw: without the native presenter it is acknowledged at once.
    boolean[] drawn = {false};
    // The redraw is asked for with epoch 1, the same epoch set on the surface above, and its
    // completion runs at once.
    underlay.redrawCallback.invoke(1L, (Runnable) () -> drawn[0] = true);
    assertTrue(drawn[0]);
    assertNull(activity.rotationSession.currentRequest);
    // Once acknowledged, the session moves from the pending request to committedMove under the
    // same id.
    assertEquals(sessionId, activity.rotationSession.committedMove.sessionId);

    // A late native acknowledgement of the same session completes nothing more.
    CanvasRotationAckBridge.onRotationCommitted(sessionId, 1L, geometryEpoch, 5L);
    // committedFrameId stays 0 and does not take the 5 sent here, since the session was already
    // committed.
    assertEquals(0L, activity.rotationSession.committedMove.committedFrameId);

    // The next turn misses the deadline native code reports: the session is cancelled then.
    activity.orientationListener.onOrientationChanged(90);
    long next = activity.rotationSession.currentRequest.sessionId;
    // The deadline is 50 ms past now, given together with the native window value and the width
    // 1080 set above.
    CanvasPresentationBridge.onRotationDeadline(next, 42L, SystemClock.elapsedRealtimeNanos() + 50_000_000L, 1080);
    // Reporting the deadline does not end the session at once; it is still the current request.
    assertEquals(next, activity.rotationSession.currentRequest.sessionId);
    // Advancing the main looper by 60 ms moves past the 50 ms deadline, so the session is
    // cancelled and announced last.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    assertNull(activity.rotationSession.currentRequest);
    assertEquals("onCanvasRotationCancelled", debugEvents.get(debugEvents.size() - 1).method);
  }

  @Test
  public void refreshRateSnapshotsGoToTheDebugChannel() throws Exception {
    // Robolectric's activity context has no display, so the snapshot is the safety default, sent in full.
    Map<?, ?> snapshot = (Map<?, ?>) call("getCanvasRefreshRate", null);
    assertEquals("safetyDefault", snapshot.get("effectiveSource"));
    // The rate comes back as a double, 60.0, not an integer.
    assertEquals(60.0, snapshot.get("currentRefreshRate"));
    // Pausing and resuming sends a further snapshot on the debug channel, which is why
    // debugMethods lists the change.
    controller.pause().resume();
    assertTrue(debugMethods().contains("onCanvasRefreshRateChanged"));
  }

  @Test
  public void memoryStatsAndGpuMemoryAreRead() throws Exception {
    Map<?, ?> stats = (Map<?, ?>) call("getMemoryStats", null);
    // Only the presence of the keys is checked, since the figures depend on the host running the
    // test.
    assertTrue(stats.containsKey("totalPssKb") && stats.containsKey("availMemKb"));
    Map<?, ?> gpu = (Map<?, ?>) call("getGpuMemoryInfo", null);
    assertTrue(gpu.containsKey("graphicsKb"));
  }

  @Test
  public void clipboardImagesAreCopiedReadAndCleared() throws Exception {
    // The system serves the app's FileProvider.
    ProviderInfo provider = new ProviderInfo();
    // This authority is also the prefix of the share URIs checked elsewhere; grantUriPermissions
    // lets those URIs be handed out.
    provider.authority = "com.obnevio.gaganote.fileprovider";
    provider.grantUriPermissions = true;
    Robolectric.buildContentProvider(FileProvider.class).create(provider);
    // A 4 by 3 image; its width of 4 is what must survive the copy to the clipboard and the read
    // back.
    Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
    red.eraseColor(Color.RED);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    red.compress(Bitmap.CompressFormat.PNG, 100, png);
    assertEquals(true, call("copyImageBytesToClipboard", args("bytes", png.toByteArray())));
    byte[] read = (byte[]) call("readClipboardImage", null);
    Bitmap decoded = BitmapFactory.decodeByteArray(read, 0, read.length);
    assertEquals(4, decoded.getWidth());

    File file = new File(activity.getCacheDir(), "picked.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(7, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // A path to a file that does not exist answers false and leaves the clipboard as it was.
    assertEquals(false, call("copyImagePathToClipboard", args("path", new File(file.getParent(), "none.png").getPath())));
    assertEquals(true, call("copyImagePathToClipboard", args("path", file.getPath())));
    read = (byte[]) call("readClipboardImage", null);
    // The read now gives the 7-pixel-wide picture, so the path copy replaced the earlier image.
    assertEquals(7, BitmapFactory.decodeByteArray(read, 0, read.length).getWidth());

    assertEquals(true, call("clearClipboardImage", null));
    // Once cleared, reading answers null instead of returning stale bytes.
    assertNull(call("readClipboardImage", null));
    ClipboardManager clipboard = activity.getClipboardManager();
    clipboard.setPrimaryClip(ClipData.newPlainText("note", "text"));
    // Only an image clip is cleared.
    assertEquals(true, call("clearClipboardImage", null));
    // The text clip set just before is still there after the clear answers true.
    assertEquals("text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void systemUiStylusAndFoldAreReported() throws Exception {
    activity.getWindow().setStatusBarColor(Color.BLACK);
    assertNull(call("updateSystemUi", null));
    // updateSystemUi answers null and turns the black status bar transparent.
    assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());

    List<MethodCall> toDart = new ArrayList<>();
    // This listener replaces the debug one, so only messages sent on the canvas channel are
    // collected from here on.
    activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
      if (MainActivity.CANVAS_CHANNEL.equals(channel)) {
        toDart.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message));
      }
    });
    // A stylus is paired: the input manager tells its listeners.
    InputDevice pen = new InputDevice.Builder().setId(7).setName("pen").setSources(InputDevice.SOURCE_STYLUS).build();
    InputManager input = activity.getSystemService(InputManager.class);
    // The shadow registers device 7 so the listener's lookup by id finds a stylus source.
    shadowOf(input).addInputDevice(pen);
    ((InputManager.InputDeviceListener) ReflectionHelpers.getField(activity, "inputDeviceListener")).onInputDeviceAdded(7);
    // Adding the stylus is sent to Dart as onStylusConnectionChanged with connected true.
    assertEquals("onStylusConnectionChanged", toDart.get(0).method);
    assertEquals(Collections.singletonMap("connected", true), toDart.get(0).arguments);

    shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.sensor.hinge_angle", true);
    // Declaring the hinge-angle sensor feature is enough for isFoldDevice to answer true.
    assertEquals(true, call("isFoldDevice", null));
  }

  @Test
  public void eraserCursorIsShownAndHidden() throws Exception {
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The child count is taken first so the check below counts only what the cursor adds.
    int children = content.getChildCount();
    call("showEraserCursor", args("x", 10.0, "y", 20.0, "radius", 8.0));
    // Moving the shown ring attaches no second surface.
    call("showEraserCursor", args("x", 30.0, "y", 20.0, "radius", 8.0));
    // Idling runs the attach work posted to the main thread before the cursor's surface is
    // inspected.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.eraserCursor.surface instanceof SurfaceViewPreview);
    View shown = activity.eraserCursor.surface.getView();
    assertSame(content, shown.getParent());
    // Exactly one child was added for two show calls.
    assertEquals(children + 1, content.getChildCount());
    call("hideEraserCursor", null);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shown.getParent());
    // Hiding removes the view from its parent and clears the attached flag.
    assertFalse(activity.eraserCursor.attached);
  }
}
