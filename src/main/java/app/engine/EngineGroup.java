/*
 * Builds engines that share one loaded runtime. The constructor makes sure the engine loader is
 * initialized. createEngine builds the first engine from scratch and spawns every later one from
 * the first engine's native handle. Options arrive in a TimeSourceWrapper whose generic fields
 * carry the context, entrypoint, initial route, Dart arguments and two flags. Each engine created
 * is stored in engines and given a GroupEngineListener.
 */
package app.engine;

import android.content.Context;

import androidx.lifecycle.s_2;

import app.config.EngineLoader;
import app.dart.DartEntrypoint;
import app.host.CompressTarget;
import app.surface.ServiceLocator;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.p_2;

import java.util.ArrayList;
import java.util.List;

public final class EngineGroup {
   public final ArrayList engines = new ArrayList();

   public EngineGroup(CompressTarget context, String[] dartArgs) {
      EngineLoader loager = (EngineLoader)ServiceLocator.instance().loader;
      // Skips initialization entirely when the shared loader already reports itself initialized.
      if (!loager.initialized) {
         loager.startInitialization(context.getApplicationContext());
         loager.ensureInitialized(context.getApplicationContext(), dartArgs);
      }

   }

   public final Engine createEngine(TimeSourceWrapper options) {
      Context context = (Context)options.source;
      DartEntrypoint dartEntrypoint = (DartEntrypoint)options.buffer;
      String initialRoute = (String)options.cachedValue;
      List dartArgs = (List)options.delegate;
      p_2 registry = new p_2();
      boolean waitForRestorationData = options.enabled;
      boolean automaticallyRegisterPlugins = options.started;
      // With no entrypoint given, the default is "main" in the loader's bundle path. This needs
      // the loader initialized, otherwise an AssertionError is thrown.
      if (dartEntrypoint == null) {
         EngineLoader flutterLoader = (EngineLoader)ServiceLocator.instance().loader;
         boolean initialized = flutterLoader.initialized;
         if (!initialized) {
            throw new AssertionError("DartEntrypoints can only be created once a FlutterEngine is created.");
         }

         dartEntrypoint = new DartEntrypoint(flutterLoader.appInfo.bundlePath, "main");
      }

      ArrayList engines = this.engines;
      Engine engine;
      // The first engine gets a null native handle. It receives the initial route over its
      // navigation channel before its entrypoint starts running.
      if (engines.size() == 0) {
         engine = new Engine(context, null, registry, waitForRestorationData, automaticallyRegisterPlugins);
         if (initialRoute != null) {
            ((MethodChannel)engine.navigation.channel).invokeMethod("setInitialRoute", initialRoute, null);
         }

         engine.dartExecutor.executeEntrypoint(dartEntrypoint, dartArgs);
      } else {
         // Later engines spawn from engine 0, which must still be attached. If it is not, no
         // engine is made, nothing is added to the list, and null is returned.
         Engine flutterEngine = (Engine)engines.get(0);
         if (!flutterEngine.flutterJNI.isAttached()) {
            s_2.l("Spawn can only be called on a fully constructed FlutterEngine");
            return null;
         }

         FlutterJNI spawnedJNI = flutterEngine.flutterJNI.spawn(dartEntrypoint.entrypointName, dartEntrypoint.entrypointLibrary, initialRoute, dartArgs, Engine.spawnConfig);
         engine = new Engine(context, spawnedJNI, registry, waitForRestorationData, automaticallyRegisterPlugins);
      }

      engines.add(engine);
      GroupEngineListener listener = new GroupEngineListener(this, engine);
      engine.listeners.add(listener);
      return engine;
   }
}
