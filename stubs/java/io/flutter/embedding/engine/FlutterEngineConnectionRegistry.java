// Stand-in for the Flutter embedding class FlutterEngineConnectionRegistry, used to run the
// app's native side without the Flutter engine. It keeps the engine's plugins, connects
// ActivityAware plugins to the attached activity and passes activity events to the listeners
// the plugins added.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;
import io.flutter.plugin.common.PluginRegistry.NewIntentListener;
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Flutter's registry, which also serves service, broadcast-receiver and content-provider
 * aware plugins, this one only handles ActivityAware plugins and never calls
 * onDetachedFromActivityForConfigChanges or onReattachedToActivityForConfigChanges.
 */
class FlutterEngineConnectionRegistry implements PluginRegistry, ActivityControlSurface {
  private final FlutterPlugin.FlutterPluginBinding pluginBinding;
  private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
  private Binding activityBinding;

  FlutterEngineConnectionRegistry(
      Context appContext, BinaryMessenger messenger, FlutterEngine engine) {
    pluginBinding = new FlutterPlugin.FlutterPluginBinding(appContext, messenger, engine);
  }

  @Override
  public void add(FlutterPlugin plugin) {
    // A plugin class already added is skipped silently, where Flutter also logs a warning.
    if (has(plugin.getClass())) {
      return;
    }
    plugins.put(plugin.getClass(), plugin);
    plugin.onAttachedToEngine(pluginBinding);
    if (plugin instanceof ActivityAware && activityBinding != null) {
      ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
    }
  }

  @Override
  public boolean has(Class<? extends FlutterPlugin> pluginClass) {
    return plugins.containsKey(pluginClass);
  }

  @Override
  public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
    return plugins.get(pluginClass);
  }

  @Override
  public void remove(Class<? extends FlutterPlugin> pluginClass) {
    FlutterPlugin plugin = plugins.get(pluginClass);
    if (plugin == null) {
      return;
    }
    if (plugin instanceof ActivityAware && activityBinding != null) {
      ((ActivityAware) plugin).onDetachedFromActivity();
    }
    plugin.onDetachedFromEngine(pluginBinding);
    plugins.remove(pluginClass);
  }

  @Override
  public void removeAll() {
    for (Class<? extends FlutterPlugin> pluginClass : new ArrayList<>(plugins.keySet())) {
      remove(pluginClass);
    }
  }

  @Override
  public void attachToActivity(Activity activity) {
    if (activityBinding != null) {
      detachFromActivity();
    }
    activityBinding = new Binding(activity);
    for (ActivityAware plugin : activityAwarePlugins()) {
      plugin.onAttachedToActivity(activityBinding);
    }
  }

  @Override
  public void detachFromActivity() {
    // Detaching with no activity attached returns silently, where Flutter logs an error.
    if (activityBinding == null) {
      return;
    }
    for (ActivityAware plugin : activityAwarePlugins()) {
      plugin.onDetachedFromActivity();
    }
    activityBinding = null;
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    boolean handled = false;
    // With no activity attached, this and the two methods below return false without the error
    // Flutter logs.
    if (activityBinding != null) {
      for (ActivityResultListener listener : activityBinding.resultListeners) {
        handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
      }
    }
    return handled;
  }

  @Override
  public boolean onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    boolean handled = false;
    if (activityBinding != null) {
      for (RequestPermissionsResultListener listener : activityBinding.permissionListeners) {
        handled =
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
      }
    }
    return handled;
  }

  @Override
  public boolean onNewIntent(Intent intent) {
    boolean handled = false;
    if (activityBinding != null) {
      for (NewIntentListener listener : activityBinding.newIntentListeners) {
        handled = listener.onNewIntent(intent) || handled;
      }
    }
    return handled;
  }

  private List<ActivityAware> activityAwarePlugins() {
    List<ActivityAware> result = new ArrayList<>();
    for (FlutterPlugin plugin : plugins.values()) {
      if (plugin instanceof ActivityAware) {
        result.add((ActivityAware) plugin);
      }
    }
    return result;
  }

  private static final class Binding implements ActivityPluginBinding {
    private final Activity activity;
    // Copy-on-write lists, so listeners may remove themselves while an event is delivered.
    final List<ActivityResultListener> resultListeners = new CopyOnWriteArrayList<>();
    final List<RequestPermissionsResultListener> permissionListeners =
        new CopyOnWriteArrayList<>();
    final List<NewIntentListener> newIntentListeners = new CopyOnWriteArrayList<>();

    Binding(Activity activity) {
      this.activity = activity;
    }

    @Override
    public Activity getActivity() {
      return activity;
    }

    @Override
    public void addActivityResultListener(ActivityResultListener listener) {
      // These lists keep duplicates, unlike Flutter's sets, so a listener added twice is called
      // twice per event and needs two removes.
      resultListeners.add(listener);
    }

    @Override
    public void removeActivityResultListener(ActivityResultListener listener) {
      resultListeners.remove(listener);
    }

    @Override
    public void addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
      permissionListeners.add(listener);
    }

    @Override
    public void removeRequestPermissionsResultListener(
        RequestPermissionsResultListener listener) {
      permissionListeners.remove(listener);
    }

    @Override
    public void addOnNewIntentListener(NewIntentListener listener) {
      newIntentListeners.add(listener);
    }

    @Override
    public void removeOnNewIntentListener(NewIntentListener listener) {
      newIntentListeners.remove(listener);
    }
  }
}
