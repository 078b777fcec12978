// Stand-in for the Flutter embedding's FlutterEngine (not served) under the name the engine group
// uses: the stand-in FlutterEngine with the members the group reads, its FlutterJNI, navigation
// channel and lifecycle listeners. Destroying it tells its listeners and detaches its FlutterJNI.
package app.engine;

import android.content.Context;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.p_2;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class Engine extends FlutterEngine {
    /** What a spawned engine is given besides its entrypoint; the stand-in needs none. */
    public static Object spawnConfig;

    public final DartExecutor dartExecutor;
    public final FlutterJNI flutterJNI;
    public final Navigation navigation;
    public final Set<GroupEngineListener> listeners = new LinkedHashSet<>();

    /** The flutter/navigation channel. */
    public static final class Navigation {
        public final MethodChannel channel;

        Navigation(MethodChannel channel) {
            this.channel = channel;
        }
    }

    /** A null flutterJNI builds and attaches a new one; a spawned one comes attached. */
    public Engine(Context context, FlutterJNI flutterJNI, p_2 platformViews,
            boolean waitForRestorationData, boolean automaticallyRegisterPlugins) {
        super(context);
        this.dartExecutor = getDartExecutor();
        if (flutterJNI == null) {
            flutterJNI = new FlutterJNI();
            flutterJNI.attachToNative();
        }
        this.flutterJNI = flutterJNI;
        this.navigation = new Navigation(new MethodChannel(this.dartExecutor, "flutter/navigation"));
    }

    @Override
    public void destroy() {
        for (GroupEngineListener listener : new ArrayList<>(this.listeners)) {
            listener.onEngineWillDestroy();
        }
        super.destroy();
        this.flutterJNI.detachFromNativeAndReleaseResources();
    }
}
