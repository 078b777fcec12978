/*
 * Callbacks for a Flutter plugin being attached to and detached from an engine, each given the
 * plugin binding.
 */
package app.flutter.plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public interface PluginLifecycle {

    void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding);

    void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding);
}
