package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.graphics.RenderNode;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.view.ViewGroup;
import androidx.graphics.surface.SurfaceControlCompat;
import app.canvas.ActivityCallback;
import com.obnevio.gaganote.nativemesh.NativeInkBridge;
import glrender.GestureCallback;
import ink.render.NativeInputTransform;
import ink.render.NativeMeshDisplayTransform;
import ink.render.RenderTarget;
import ink.render.StrokeBackend2;
import ink.render.StrokeFinishKind;
import ink.render.StrokeSessionManager;
import ink.render.StrokeTokenAddress;
import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import predictor.stylus.PredictedStylusPoint;
import predictor.stylus.PredictionState;
import predictor.stylus.RealPointPredictor;
import predictor.stylus.RealStylusPoint;

/** The ink pipeline from the app's start: pen strokes, mesh preview, GL overlay and prediction. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InkPipelineTest.CommittingTransaction.class)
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
    activity.canvasRect = new RectF(0f, 0f, 1000f, 1000f);
  }

  /** A stylus event of pointer 0 on the window, as the system delivers it to the activity. */
  private boolean pen(int action, long at, float x, float y) {
    MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
    properties.id = 0;
    properties.toolType = MotionEvent.TOOL_TYPE_STYLUS;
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
  private void bind(StrokeTokenAddress token, float devicePixelRatio) {
    long strokeId = 0L;
    for (MethodCall call : heard) {
      if (call.method.equals("nativeStrokeOpened")) {
        strokeId = ((Number) ((Map<?, ?>) call.arguments).get("androidStrokeId")).longValue();
      }
    }
    StrokeSessionManager.bindStroke(activity.strokeSessions, strokeId, token,
        new NativeInputTransform(devicePixelRatio, 0f, 0f), NativeMeshDisplayTransform.IDENTITY,
        StrokeBackend2.NATIVE_MESH, false, 0x10);
  }

  private void runLoopers() {
    for (int i = 0; i < 3; i++) {
      shadowOf(activity.previewThread.getLooper()).idle();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * The ink overlay's layer presents its next frame, as its render thread does on a device: the
   * front-buffered content is drawn, the drawer adds to the frame's transaction, which is applied.
   */
  private void presentOverlayFrame() {
    GestureCallback overlay = activity.realInkBackend.listener;
    RenderNode node = new RenderNode("FrontBufferedLayer");
    overlay.layer.renderer.drawFrontBuffered(node.beginRecording(1000, 1000));
    node.endRecording();
    SurfaceControlCompat.Transaction transaction = new SurfaceControlCompat.Transaction();
    overlay.layer.renderer.applyTransaction(null, transaction);
    transaction.commit();
    runLoopers();
  }

  private Object arg(int index, String key) {
    return ((Map<?, ?>) heard.get(index).arguments).get(key);
  }

  @Test
  public void aPenStrokeReachesNativeAndItsPreviewIsDecodedAndRouted() {
    pen(MotionEvent.ACTION_DOWN, 0, 100f, 100f);
    pen(MotionEvent.ACTION_MOVE, 8, 110f, 104f);
    pen(MotionEvent.ACTION_MOVE, 16, 120f, 108f);
    pen(MotionEvent.ACTION_MOVE, 24, 130f, 112f);
    pen(MotionEvent.ACTION_UP, 32, 140f, 116f);
    // Flutter's bind comes back after the pen is up.
    bind(new StrokeTokenAddress(7L, 1L, 1L, "stroke-a"), 2f);
    runLoopers();
    // The final preview went to the ink overlay; the finish waits until the overlay presents it.
    presentOverlayFrame();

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
    // The native side accepted the four samples after the down point (seqs 1 to 4).
    assertEquals(4L, ((Number) arg(2, "acceptedThroughSampleSeq")).longValue());
    assertEquals(4L, ((Number) arg(3, "acceptedThroughSampleSeq")).longValue());
    assertEquals(StrokeFinishKind.FINISH_READY, activity.strokeSessions.finishReceipts.get(1L).status);

    // The final preview was built from those samples, decoded, and routed to the canvas fallback
    // (no front buffer without the native presentation bridge): two vertices a sample.
    assertNotNull(activity.realInkBackend.getPendingMesh());
    assertEquals(18, activity.realInkBackend.getPendingMesh().indices.length);
  }

  @Test
  public void aCancelledStrokeEndsInTheCancelPath() {
    StrokeTokenAddress token = new StrokeTokenAddress(9L, 1L, 3L, "stroke-b");
    pen(MotionEvent.ACTION_DOWN, 0, 200f, 200f);
    bind(token, 2f);
    pen(MotionEvent.ACTION_MOVE, 8, 210f, 200f);
    pen(MotionEvent.ACTION_CANCEL, 16, 220f, 200f);
    runLoopers();

    assertEquals("nativeStrokeReceipt", heard.get(1).method);
    assertEquals(1L, ((Number) arg(1, "acceptedThroughSampleSeq")).longValue());
    MethodCall last = heard.get(heard.size() - 1);
    assertEquals("nativeStrokeClosed", last.method);
    assertEquals("motionCancel", ((Map<?, ?>) last.arguments).get("reason"));
    assertEquals(StrokeFinishKind.CANCEL, activity.strokeSessions.finishReceipts.get(1L).status);
    assertTrue(activity.strokeSessions.strokeStates.isEmpty());
    // The native stroke was dropped: a second cancel finds nothing under the token.
    assertEquals(1, NativeInkBridge.instance.nCancelStrokeWithToken(token.tokenId, token.documentSessionEpoch,
        token.generation));
  }

  @Test
  public void aBindTheNativeSideRefusesClosesTheStroke() {
    pen(MotionEvent.ACTION_DOWN, 0, 300f, 300f);
    pen(MotionEvent.ACTION_MOVE, 8, 310f, 300f);
    // No scale maps a device pixel ratio of 0: the native side refuses the bind.
    bind(new StrokeTokenAddress(11L, 1L, 1L, "stroke-c"), 0f);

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
    StrokeTokenAddress token = new StrokeTokenAddress(13L, 1L, 1L, "stroke-d");
    pen(MotionEvent.ACTION_DOWN, 0, 400f, 400f);
    pen(MotionEvent.ACTION_MOVE, 8, 410f, 400f);
    bind(token, 2f);
    NativeInkBridge.instance.nCancelStrokeWithToken(token.tokenId, token.documentSessionEpoch, token.generation);
    pen(MotionEvent.ACTION_MOVE, 16, 420f, 400f);
    pen(MotionEvent.ACTION_MOVE, 24, 430f, 400f);
    assertEquals("nativeStrokeReceipt", heard.get(heard.size() - 1).method);
    pen(MotionEvent.ACTION_MOVE, 32, 440f, 400f);

    MethodCall last = heard.get(heard.size() - 1);
    assertEquals("nativeStrokeInputFailed", last.method);
    assertEquals(true, ((Map<?, ?>) last.arguments).get("hadSuccessfulReceipt"));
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
    // With the ink setting on, the app's predictor supplier gives a working stylus predictor.
    assertTrue(((RealPointPredictor) new ActivityCallback(activity, 9).invoke()).isAvailable());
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
}
