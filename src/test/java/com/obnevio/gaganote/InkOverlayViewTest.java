package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import glrender.GestureCallback;
import ink.render.NativeInputTransform;
import ink.render.NativeMeshDisplayTransform;
import ink.render.StrokeBackend2;
import ink.render.StrokeSessionManager;
import ink.render.StrokeTokenAddress;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The canvas fallback's ink overlay: the view the real-point renderer draws a stroke's preview on. */
@RunWith(RobolectricTestRunner.class)
public class InkOverlayViewTest {
  @Test
  public void aCanvasFallbackStrokeAttachesOneOverlayAndFlushesItsPreviewThere() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    List<String> heard = new ArrayList<>();
    activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
      if (MainActivity.CANVAS_CHANNEL.equals(channel)) {
        heard.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message).method);
      }
    });
    activity.canvasRect = new RectF(0f, 0f, 1000f, 1000f);
    long downTime = SystemClock.uptimeMillis();
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    for (int i = 0; i < actions.length; i++) {
      MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
      properties.toolType = MotionEvent.TOOL_TYPE_STYLUS;
      MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
      coords.x = 100f + 10f * i;
      coords.y = 100f;
      coords.pressure = 0.5f;
      activity.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 8L * i, actions[i], 1,
          new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords}, 0, 0, 1f, 1f,
          0, 0, 0, 0));
    }
    // The Dart side binds the stroke; without the native presentation bridge it goes to the canvas.
    StrokeSessionManager.bindStroke(activity.strokeSessions, 1L, new StrokeTokenAddress(7L, 1L, 1L, "stroke-a"),
        new NativeInputTransform(2f, 0f, 0f), NativeMeshDisplayTransform.IDENTITY, StrokeBackend2.NATIVE_MESH,
        false, 0x10);
    for (int i = 0; i < 3; i++) {
      shadowOf(activity.previewThread.getLooper()).idle();
      shadowOf(Looper.getMainLooper()).idle();
    }

    // The overlay lies over the content with its surface, and the renderer draws through it.
    ViewGroup content = activity.findViewById(android.R.id.content);
    View top = content.getChildAt(content.getChildCount() - 1);
    assertTrue(top instanceof GestureCallback);
    assertSame(top, activity.realInkBackend.listener);
    assertTrue(activity.realInkBackend.attached);
    assertTrue(((GestureCallback) top).getChildAt(0) instanceof SurfaceView);
    // The final preview was flushed to it; the finish waits until the overlay has drawn it, which
    // Robolectric's surfaces never do.
    assertEquals(1L, activity.realInkBackend.getFrameScheduler().scheduledUs);
    assertFalse(heard.contains("nativeStrokeFinishReady"));

    // Asking again while attached stacks no second overlay.
    int children = content.getChildCount();
    activity.realInkBackend.invalidateOnUi();
    new app.canvas.InkViewRunnable(activity.realInkBackend, 0).run();
    assertEquals(children, content.getChildCount());
  }
}
