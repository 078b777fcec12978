// Stand-in for the Flutter embedding class PluginRegistry (io.flutter.embedding.engine.plugins),
// used to run the app's native side without the Flutter engine.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
  void add(FlutterPlugin plugin);

  boolean has(Class<? extends FlutterPlugin> pluginClass);

  FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

  void remove(Class<? extends FlutterPlugin> pluginClass);

  void removeAll();
}
