package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.HardwareRenderer;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceControl;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import app.canvas.CanvasUnderlay;
import app.canvas.HandoffRequest;
import app.canvas.ManagedCanvas;
import com.obnevio.gaganote.nativemesh.NativeInkBridge;
import glrender.GestureCallback;
import ink.render.ManagedClearPhase;
import ink.render.RenderTarget;
import ink.render.StrokeFinishKind;
import ink.render.StrokeSession;
import ink.render.TriangleMesh;
import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import predictor.stylus.PredictedStylusPoint;
import predictor.stylus.PredictionState;
import predictor.stylus.RealStylusPoint;

/**
 * The ink pipeline from the app's start, the Dart side played on the canvas channel: pen strokes,
 * their binding, the mesh preview on the ink overlay, the GL overlay and its managed clear, and prediction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {InkPipelineTest.CommittingTransaction.class, InkPipelineTest.CommittedFrame.class,
    InkPipelineTest.RenderedImage.class})
public class InkPipelineTest {
  /** The system compositor's part: an applied transaction reports its commit, as on a device. */
  @Implements(SurfaceControl.Transaction.class)
  public static class CommittingTransaction {
    private final List<Runnable> committed = new ArrayList<>();

    @Implementation
    protected SurfaceControl.Transaction addTransactionCommittedListener(Executor executor,
        SurfaceControl.TransactionCommittedListener listener) {
      committed.add(() -> executor.execute(listener::onTransactionCommitted));
      return null;
    }

    @Implementation
    protected void apply() {
      for (Runnable listener : committed) {
        listener.run();
      }
      committed.clear();
    }
  }

  /** The hardware renderer's part: a synced and drawn frame is committed to its surface. */
  @Implements(HardwareRenderer.FrameRenderRequest.class)
  public static class CommittedFrame {
    @RealObject private HardwareRenderer.FrameRenderRequest request;
    private Executor executor;
    private Runnable commitCallback;

    @Implementation
    protected HardwareRenderer.FrameRenderRequest setFrameCommitCallback(Executor executor, Runnable callback) {
      this.executor = executor;
      this.commitCallback = callback;
      return request;
    }

    @Implementation
    protected int syncAndDraw() {
      Runnable callback = commitCallback;
      commitCallback = null;
      if (callback != null) {
        executor.execute(callback);
      }
      return 0;
    }
  }

  /** The image reader's part: the committed frame is there as an image with its hardware buffer. */
  @Implements(ImageReader.class)
  public static class RenderedImage extends ShadowImageReader {
    @RealObject private ImageReader reader;

    @Implementation
    protected Image acquireLatestImage() {
      HardwareBuffer buffer = HardwareBuffer.create(reader.getWidth(), reader.getHeight(),
          HardwareBuffer.RGBA_8888, 1, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
      return new Image() {
        @Override public int getFormat() { return reader.getImageFormat(); }
        @Override public int getWidth() { return reader.getWidth(); }
        @Override public int getHeight() { return reader.getHeight(); }
        @Override public long getTimestamp() { return 0L; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Image.Plane[] getPlanes() { return new Image.Plane[0]; }
        @Override public HardwareBuffer getHardwareBuffer() { return buffer; }
        @Override public void close() {}
      };
    }
  }

  /** The system's part: a SurfaceView's surface arrives, 1000 by 1000 (Robolectric's holder has none). */
  @Implements(SurfaceView.class)
  public static class SurfaceArrives extends ShadowSurfaceView {
    private final Surface surface = new Surface(new SurfaceTexture(1));
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
      @Override public Surface getSurface() { return surface; }
      @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 1000, 1000); }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
      return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
      return holder;
    }
  }

  /** The image reader's part: an image drawn into its surface carries its hardware buffer. */
  @Implements(className = "android.media.ImageReader$SurfaceImage")
  public static class ImageBuffer extends ShadowImageReader.ShadowSurfaceImage {
    @RealObject private Image image;

    @Implementation
    protected HardwareBuffer getHardwareBuffer() {
      return HardwareBuffer.create(image.getWidth(), image.getHeight(), HardwareBuffer.RGBA_8888, 1,
          HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }
  }

  {
    // The system's part: the activity's context is on its display (Robolectric makes one only when asked).
    System.setProperty("robolectric.createActivityContexts", "true");
  }

  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  private final List<MethodCall> heard = new ArrayList<>();
  private final long downTime = SystemClock.uptimeMillis();

  public InkPipelineTest() {
    activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
      if (MainActivity.CANVAS_CHANNEL.equals(channel)) {
        heard.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message));
      }
    });
    // The region Flutter's canvas takes on screen.
    Map<String, Object> region = new LinkedHashMap<>();
    region.put("left", 0.0);
    region.put("top", 0.0);
    region.put("right", 1000.0);
    region.put("bottom", 1000.0);
    canvas("setCanvasRect", region);
  }

  @After
  public void makeNoMoreActivityContexts() {
    System.clearProperty("robolectric.createActivityContexts");
  }

  private Object canvas(String method, Object arguments) {
    return DartSide.call(activity, MainActivity.CANVAS_CHANNEL, method, arguments)[0];
  }

  /** A stylus event of pointer 0 on the window, as the system delivers it to the activity. */
  private boolean pen(int action, long at, float x, float y) {
    return touch(MotionEvent.TOOL_TYPE_STYLUS, action, at, x, y);
  }

  private boolean touch(int toolType, int action, long at, float x, float y) {
    MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
    properties.id = 0;
    properties.toolType = toolType;
    MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
    coords.x = x;
    coords.y = y;
    coords.pressure = 0.5f;
    MotionEvent event = MotionEvent.obtain(downTime, downTime + at, action, 1,
        new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords}, 0, 0, 1f, 1f, 0,
        0, 0, 0);
    return activity.dispatchTouchEvent(event);
  }

  /** The Dart side's answer to the last nativeStrokeOpened: it binds that stroke under its token. */
  @SuppressWarnings("unchecked")
  private Map<String, Object> bind(long tokenId, float devicePixelRatio) {
    long strokeId = 0L;
    for (MethodCall call : heard) {
      if (call.method.equals("nativeStrokeOpened")) {
        strokeId = ((Number) ((Map<?, ?>) call.arguments).get("androidStrokeId")).longValue();
      }
    }
    Map<String, Object> arguments = new LinkedHashMap<>();
    arguments.put("androidStrokeId", strokeId);
    arguments.put("tokenId", tokenId);
    arguments.put("documentSessionEpoch", 1L);
    arguments.put("generation", 1L);
    arguments.put("strokeGuid", "stroke-" + tokenId);
    arguments.put("devicePixelRatio", (double) devicePixelRatio);
    arguments.put("originX", 0.0);
    arguments.put("originY", 0.0);
    arguments.put("backend", 0);
    arguments.put("prediction", false);
    arguments.put("defaultsMask", 0x10);
    return (Map<String, Object>) canvas("bindStroke", arguments);
  }

  /**
   * Runs the app's threads until they are idle. When the ink overlay is up, its surface arrives
   * (the system's part: created, sized and asked for a redraw) and its render thread runs.
   */
  private void runLoopers() {
    for (int i = 0; i < 5; i++) {
      shadowOf(activity.previewThread.getLooper()).idle();
      shadowOf(Looper.getMainLooper()).idle();
      GestureCallback overlay = activity.realInkBackend.listener;
      if (overlay != null && overlay.layer.session == null) {
        SurfaceView view = overlay.layer.surfaceView;
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
          callback.surfaceCreated(holder);
          callback.surfaceChanged(holder, 1, 1000, 1000);
          ((SurfaceHolder.Callback2) callback).surfaceRedrawNeededAsync(holder, () -> { });
        }
      }
      if (overlay != null && overlay.layer.session != null) {
        shadowOf(overlay.layer.session.scheduler.dispatcher.handler.getLooper()).idle();
      }
    }
  }

  private Object arg(int index, String key) {
    return ((Map<?, ?>) heard.get(index).arguments).get(key);
  }

  /** The preview mesh runs along the points (in the stroke's pixels, device pixel ratio 2). */
  private static void assertFollows(TriangleMesh mesh, float... points) {
    // Two vertices (x, y) a point, one on each side of it.
    assertEquals(points.length * 2, mesh.vertices.length);
    for (int i = 0; i < points.length; i += 2) {
      assertEquals(points[i] / 2f, (mesh.vertices[2 * i] + mesh.vertices[2 * i + 2]) / 2f, 0.01f);
      assertEquals(points[i + 1] / 2f, (mesh.vertices[2 * i + 1] + mesh.vertices[2 * i + 3]) / 2f, 0.01f);
    }
  }

  @Test
  public void penStrokesReachNativeAndComeBackAsPreviewsOnTheInkOverlay() {
    pen(MotionEvent.ACTION_DOWN, 0, 100f, 100f);
    pen(MotionEvent.ACTION_MOVE, 8, 110f, 104f);
    pen(MotionEvent.ACTION_MOVE, 16, 120f, 108f);
    pen(MotionEvent.ACTION_MOVE, 24, 130f, 112f);
    // The stroke's predictor records the pen's events.
    StrokeSession prediction = ((Map<Long, StrokeSession>) activity.strokeSessions.predictionStore.third).get(1L);
    assertEquals(Long.valueOf(downTime + 24), prediction.geometry.lastEventTime);
    pen(MotionEvent.ACTION_UP, 32, 140f, 116f);
    // Flutter's bind comes back after the pen is up.
    Map<String, Object> ack = bind(7L, 2f);
    assertEquals(true, ack.get("bound"));
    runLoopers();

    List<String> methods = new ArrayList<>();
    for (MethodCall call : heard) {
      methods.add(call.method);
    }
    assertEquals(List.of("nativeStrokeOpened", "nativeStrokeClosed", "nativeStrokeReceipt", "nativeStrokeFinishReady"),
        methods);
    for (int i = 0; i < 4; i++) {
      assertEquals(1L, ((Number) arg(i, "androidStrokeId")).longValue());
    }
    assertEquals("terminalBeforeBind", arg(1, "reason"));
    // The native side accepted the four samples after the down point (seqs 1 to 4); the finish
    // came once the overlay had presented the final preview.
    assertEquals(4L, ((Number) arg(2, "acceptedThroughSampleSeq")).longValue());
    assertEquals(4L, ((Number) arg(3, "acceptedThroughSampleSeq")).longValue());
    assertEquals(StrokeFinishKind.FINISH_READY, activity.strokeSessions.finishReceipts.get(1L).status);
    // The final preview was built from those samples, decoded and routed to the canvas fallback
    // (no front buffer without the native presentation bridge).
    assertFollows(activity.realInkBackend.getPendingMesh(), 110f, 104f, 120f, 108f, 130f, 112f, 140f, 116f);

    // The overlay lies over the content and the renderer draws through it; asking again while it
    // is attached stacks no second overlay.
    ViewGroup content = activity.findViewById(android.R.id.content);
    View top = content.getChildAt(content.getChildCount() - 1);
    assertSame(top, activity.realInkBackend.listener);
    int children = content.getChildCount();
    activity.realInkBackend.invalidateOnUi();
    new app.canvas.InkViewRunnable(activity.realInkBackend, 0).run();
    assertEquals(children, content.getChildCount());

    // A second stroke, bound while the pen is down, is previewed along its own points.
    heard.clear();
    pen(MotionEvent.ACTION_DOWN, 100, 300f, 500f);
    bind(8L, 2f);
    pen(MotionEvent.ACTION_MOVE, 108, 300f, 520f);
    pen(MotionEvent.ACTION_MOVE, 116, 310f, 540f);
    pen(MotionEvent.ACTION_UP, 124, 330f, 560f);
    runLoopers();
    assertEquals("nativeStrokeFinishReady", heard.get(heard.size() - 1).method);
    assertEquals(2L, ((Number) arg(heard.size() - 1, "androidStrokeId")).longValue());
    assertFollows(activity.realInkBackend.getPendingMesh(), 300f, 520f, 310f, 540f, 330f, 560f);
  }

  @Test
  public void aCancelWithAFramePendingClosesItsStroke() {
    pen(MotionEvent.ACTION_DOWN, 0, 200f, 200f);
    bind(9L, 2f);
    pen(MotionEvent.ACTION_MOVE, 8, 210f, 200f);
    pen(MotionEvent.ACTION_MOVE, 16, 220f, 200f);
    // The preview went to the ink overlay, whose frame is not presented yet.
    shadowOf(activity.previewThread.getLooper()).idle();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.realInkBackend.getFrameScheduler().scheduledUs > activity.realInkBackend.getFrameScheduler().currentUs);

    pen(MotionEvent.ACTION_CANCEL, 24, 230f, 200f);
    runLoopers();

    MethodCall last = heard.get(heard.size() - 1);
    assertEquals("nativeStrokeClosed", last.method);
    assertEquals("motionCancel", ((Map<?, ?>) last.arguments).get("reason"));
    assertEquals(StrokeFinishKind.CANCEL, activity.strokeSessions.finishReceipts.get(1L).status);
    assertTrue(activity.strokeSessions.strokeStates.isEmpty());
    // The native stroke was dropped: a second cancel finds nothing under the token.
    assertEquals(1, NativeInkBridge.instance.nCancelStrokeWithToken(9L, 1L, 1L));
  }

  @Test
  public void aBindTheNativeSideRefusesClosesTheStroke() {
    pen(MotionEvent.ACTION_DOWN, 0, 300f, 300f);
    pen(MotionEvent.ACTION_MOVE, 8, 310f, 300f);
    // No scale maps a device pixel ratio of 0: the native side refuses the bind.
    assertEquals(false, bind(11L, 0f).get("bound"));

    MethodCall last = heard.get(heard.size() - 1);
    assertEquals("nativeStrokeClosed", last.method);
    assertEquals("bindRejected", ((Map<?, ?>) last.arguments).get("reason"));
    assertEquals(StrokeFinishKind.FALLBACK, activity.strokeSessions.finishReceipts.get(1L).status);
    // Later samples of the pen are no longer journaled for it.
    pen(MotionEvent.ACTION_UP, 16, 320f, 300f);
    assertTrue(activity.strokeSessions.strokeStates.isEmpty());
  }

  @Test
  public void aStrokeTheNativeSideLostFailsAfterThreeRefusedIngests() {
    pen(MotionEvent.ACTION_DOWN, 0, 400f, 400f);
    pen(MotionEvent.ACTION_MOVE, 8, 410f, 400f);
    bind(13L, 2f);
    NativeInkBridge.instance.nCancelStrokeWithToken(13L, 1L, 1L);
    pen(MotionEvent.ACTION_MOVE, 16, 420f, 400f);
    pen(MotionEvent.ACTION_MOVE, 24, 430f, 400f);
    assertEquals("nativeStrokeReceipt", heard.get(heard.size() - 1).method);
    pen(MotionEvent.ACTION_MOVE, 32, 440f, 400f);

    MethodCall last = heard.get(heard.size() - 1);
    assertEquals("nativeStrokeInputFailed", last.method);
    assertEquals(true, ((Map<?, ?>) last.arguments).get("hadSuccessfulReceipt"));
  }

  @Test
  public void aFingerDrawsOnlyInInkModeAndNothingWithoutACanvas() {
    touch(MotionEvent.TOOL_TYPE_FINGER, MotionEvent.ACTION_DOWN, 0, 500f, 500f);
    touch(MotionEvent.TOOL_TYPE_FINGER, MotionEvent.ACTION_UP, 8, 500f, 510f);
    assertTrue(heard.isEmpty());
    canvas("setInkMode", true);
    touch(MotionEvent.TOOL_TYPE_FINGER, MotionEvent.ACTION_DOWN, 16, 500f, 500f);
    touch(MotionEvent.TOOL_TYPE_FINGER, MotionEvent.ACTION_UP, 24, 500f, 510f);
    assertEquals("nativeStrokeOpened", heard.get(0).method);
    // Without a canvas region not even the pen is journaled.
    heard.clear();
    canvas("setCanvasRect", null);
    pen(MotionEvent.ACTION_DOWN, 32, 500f, 500f);
    assertTrue(heard.isEmpty());
  }

  @Test
  public void theGlOverlayAttachesOverTheFlutterViewAndClears() {
    activity.glOverlay.flushBackend();
    shadowOf(Looper.getMainLooper()).idle();

    ViewGroup content = activity.findViewById(android.R.id.content);
    assertTrue(content.getChildAt(0) instanceof SurfaceView);
    assertTrue(content.getChildAt(1) instanceof FlutterView);
    assertNotNull(activity.glOverlay.renderer);
    // Under Robolectric the GL renderer never warms its shaders, so a live stroke goes no further.
    assertFalse(activity.glOverlay.drawStroke(1L, 1L, RenderTarget.GL_FRONT_BUFFER, 0xff000000, 2f, 0f, 0f));
    assertNotNull(activity.glOverlay.lastSkipReason);
    // Canvas strokes are not the overlay's.
    assertFalse(activity.glOverlay.drawStroke(2L, 1L, RenderTarget.CANVAS, 0xff000000, 2f, 0f, 0f));
    assertEquals("backendMismatch", activity.glOverlay.lastSkipReason);

    long generation = activity.glOverlay.generation.get();
    activity.glOverlay.clearAll("managedSurfaceChanged");
    assertEquals(generation + 1, activity.glOverlay.generation.get());
    assertFalse(activity.glOverlay.isReleased);
    activity.glOverlay.clearAll("release");
    assertTrue(activity.glOverlay.isReleased);
  }

  @Test
  public void predictionAcceptsATailWithinItsLimitsAndRefusesOneBeyond() {
    long t = SystemClock.uptimeMillis();
    PredictedStylusPoint predicted = new PredictedStylusPoint(0, 116f, 100f, t + 16, 0.5f, 0f, 0f);

    // The tail gate: at most 24 ms ahead and 96 px away, no farther than the pen's speed allows.
    RealStylusPoint previous = new RealStylusPoint(0, 100f, 100f, t, 4f, true);
    RealStylusPoint last = new RealStylusPoint(0, 108f, 100f, t + 8, 4f, true);
    PredictionState state = new PredictionState();
    assertNotNull(state.samples.predict(last, previous, predicted, null));
    assertNull(state.samples.predict(last, previous,
        new PredictedStylusPoint(0, 116f, 100f, t + 8 + 30, 0.5f, 0f, 0f), null));
    assertNull(state.samples.predict(last, previous,
        new PredictedStylusPoint(0, 140f, 100f, t + 16, 0.5f, 0f, 0f), null));
    // A fast pen (13.5 px/ms) may lead farther, but never beyond 96 px.
    RealStylusPoint fast = new RealStylusPoint(0, 0f, 100f, t, 4f, true);
    assertNotNull(state.samples.predict(last, fast, new PredictedStylusPoint(0, 190f, 100f, t + 16, 0.5f, 0f, 0f), null));
    assertNull(state.samples.predict(last, fast, new PredictedStylusPoint(0, 208f, 100f, t + 16, 0.5f, 0f, 0f), null));
  }

  /** The renderer's part: a frame drawn into the managed presenter's window, then announced with the stroke in it. */
  private void renderFrame(ManagedCanvas presenter, long sequence) {
    Surface window = presenter.imageReader.getSurface();
    window.unlockCanvasAndPost(window.lockHardwareCanvas());
    String epoch = "\"epochDocumentSession\": 1, \"epochSequence\": 1, \"version\": 1, \"fullRebuildGeneration\": 0";
    CanvasFrameHandoffBridge.onFrameEvent(activity.underlayHost.nativeWindow, presenter.frame.generation,
        "{\"schema\": 2, \"bufferTransform\": 0, \"kind\": \"candidate\", \"producerId\": 1, \"sequence\": " + sequence
        + ", \"content\": {\"documentGuid\": \"doc\", \"rendererDocumentSessionEpoch\": 1, " + epoch
        + ", \"faithful\": true, \"ready\": [{\"guid\": \"stroke-9\", \"version\": 1}], \"unready\": [], "
        + "\"canonicalThrough\": {" + epoch + "}}}");
    for (int i = 0; i < 3; i++) {
      shadowOf(presenter.workerHandler.getLooper()).idle();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  @Config(shadows = {SurfaceArrives.class, ImageBuffer.class})
  public void aStrokeOnTheManagedCanvasAsksTheGlOverlayForItsManagedClear() {
    Object[] created = DartSide.call(activity, MainActivity.CANVAS_CHANNEL, "createUnderlay",
        Collections.singletonMap("requestId", 1));
    CanvasUnderlay underlay = activity.underlayHost;
    // The underlay's surface arrives: its native window makes the managed presenter, and the request is answered.
    shadowOf(underlay.surfaceView).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 1000, 1000);
    assertEquals("ready", ((Map<?, ?>) created[0]).get("status"));
    ManagedCanvas presenter = underlay.presenter;

    // A stroke bound on it is cancelled: the preview releases it and commits its surface, and the presenter
    // queues the GL overlay's managed clear.
    pen(MotionEvent.ACTION_DOWN, 0, 200f, 200f);
    bind(9L, 2f);
    pen(MotionEvent.ACTION_MOVE, 8, 210f, 200f);
    pen(MotionEvent.ACTION_CANCEL, 16, 220f, 200f);
    runLoopers();
    assertTrue(activity.retiredSurfaces.contains(1L));
    assertEquals(0, ((HandoffRequest) presenter.throttle.slot).prepareAttempts);

    // The frame that shows the stroke is its handoff. No GL stroke attached the overlay, so the clear answers
    // unavailable: the presenter shows the frame and keeps the clear for the next one.
    renderFrame(presenter, 1);
    assertEquals(1, ((HandoffRequest) presenter.throttle.slot).consecutiveUnavailableAttempts);
    assertEquals(1L, presenter.activeFrame.frame.sequence);

    // Once a GL stroke's begin attached the overlay (Robolectric's strokes stay on the canvas fallback: the
    // renderer's presentation bridge is not there), the next frame's clear starts.
    activity.glOverlay.flushBackend();
    renderFrame(presenter, 2);
    assertSame(ManagedClearPhase.PREPARING, activity.glOverlay.activeFrame.phase);
    // GL draws no clearing frame under Robolectric: two seconds on, the clear fails, the overlay is released and
    // the underlay gives up its managed presenter.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    assertTrue(activity.glOverlay.isReleased);
    assertTrue(underlay.presenterFailed);
  }
}
