package com.obnevio.gaganote;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The app's start: the Flutter host activity. It opens the app's own channels and registers the
 * plugins and channel handlers of the native side with the engine.
 */
public final class MainActivity extends FlutterActivity {
  /** Names of the channels MainActivity opens itself; the Dart side uses the same names. */
  public static final String CANVAS_CHANNEL = "com.obnevio.gaganote/canvas";
  public static final String DEBUG_CHANNEL = "com.obnevio.gaganote/canvas_debug";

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
}
