package com.obnevio.gaganote;

import android.content.ClipboardManager;
import android.graphics.Rect;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * The app's start: the Flutter host activity. It opens the app's own channels and registers the
 * plugins and channel handlers of the native side with the engine.
 */
public final class MainActivity extends FlutterActivity {
  /** Names of the channels MainActivity opens itself; the Dart side uses the same names. */
  public static final String CANVAS_CHANNEL = "com.obnevio.gaganote/canvas";
  public static final String DEBUG_CHANNEL = "com.obnevio.gaganote/canvas_debug";

  /** Read and discarded by callers (an R8 constant). */
  public static int ZERO_INT;
  /** MainActivity instances created in this process. */
  public static int instanceCount;

  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /** True between onStart and onStop. */
  public boolean started;

  /** The canvas/ink channel: stroke and preview events go out to the Dart side on it. */
  public MethodChannel methodChannel;
  /** The canvas debug channel: underlay, refresh-rate and rotation events go out on it. */
  public MethodChannel debugChannel;

  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    super.configureFlutterEngine(flutterEngine);
    BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
    methodChannel = new MethodChannel(messenger, CANVAS_CHANNEL);
    debugChannel = new MethodChannel(messenger, DEBUG_CHANNEL);
  }

  @Override
  protected void onCreate(android.os.Bundle savedInstanceState) {
    instanceCount++;
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    started = true;
  }

  @Override
  protected void onStop() {
    started = false;
    super.onStop();
  }

  public ClipboardManager getClipboardManager() {
    return (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
  }

  /** The current window size in pixels, as (width, height). */
  public Pair<Integer, Integer> windowSize() {
    Rect bounds = getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
    return new Pair<>(bounds.width(), bounds.height());
  }

  /** A system property, or "" when it is unset or can't be read. */
  public static String readDebugProperty(MainActivity activity, String key) {
    try {
      Object value =
          Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
      return value != null ? value.toString() : "";
    } catch (ReflectiveOperationException e) {
      return "";
    }
  }

  /** This process's memory figures in kB, graphics (GPU) memory among them. */
  public static Map<String, Object> readGpuMemoryInfo(MainActivity activity) {
    Debug.MemoryInfo info = new Debug.MemoryInfo();
    Debug.getMemoryInfo(info);
    LinkedHashMap<String, Object> stats = new LinkedHashMap<>();
    stats.put("graphicsKb", parseKb(info.getMemoryStat("summary.graphics")));
    stats.put("totalPssKb", (long) info.getTotalPss());
    stats.put("totalRssKb", (long) info.getTotalRss());
    return stats;
  }

  private static long parseKb(String value) {
    try {
      return value != null ? Long.parseLong(value.trim()) : 0L;
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  /** Makes the window background transparent, so the canvas under the Flutter view shows. */
  public void setWindowTransparent(boolean transparent) {
    getWindow().setBackgroundDrawableResource(
        transparent ? android.R.color.transparent : android.R.color.white);
  }

  /** Asks the display to run the surface at the given frame rate. */
  public void applyRefreshRateHint(Surface surface, float hz) {
    if (surface != null && surface.isValid()) {
      surface.setFrameRate(hz, Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
    }
  }
}
