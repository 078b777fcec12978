// Stand-in for the Flutter embedding class FlutterEngine, used to run the app's native side
// without the Flutter engine. It holds a DartExecutor (the app's messenger) and the plugins.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;

public class FlutterEngine {
  private final DartExecutor dartExecutor;
  private final FlutterEngineConnectionRegistry pluginRegistry;

  public FlutterEngine(Context context) {
    Context appContext = context.getApplicationContext();
    dartExecutor = new DartExecutor();
    pluginRegistry =
        new FlutterEngineConnectionRegistry(
            appContext != null ? appContext : context, dartExecutor, this);
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public PluginRegistry getPlugins() {
    return pluginRegistry;
  }

  public ActivityControlSurface getActivityControlSurface() {
    return pluginRegistry;
  }

  /** Detaches the plugins from any activity and from this engine. */
  public void destroy() {
    pluginRegistry.detachFromActivity();
    pluginRegistry.removeAll();
  }
}
