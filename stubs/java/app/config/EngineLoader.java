// Stand-in for the state of the Flutter embedding's FlutterLoader (not served) under the name the
// code uses: the FlutterJNI it loads into and the app's Flutter bundle. There is no engine library
// to load: initialising records where the bundle lies and marks the loader initialized.
package app.config;

import android.content.Context;
import io.flutter.embedding.engine.FlutterJNI;

public class EngineLoader {
    public FlutterJNI flutterJni = new FlutterJNI();
    public boolean initialized;
    public AppInfo appInfo;

    /** Where the app's Flutter bundle lies. */
    public static final class AppInfo {
        public final String bundlePath;

        public AppInfo(String bundlePath) {
            this.bundlePath = bundlePath;
        }
    }

    public void startInitialization(Context context) {
        if (this.appInfo == null) {
            this.appInfo = new AppInfo("flutter_assets");
        }
    }

    public void ensureInitialized(Context context, String[] args) {
        startInitialization(context);
        this.initialized = true;
    }
}
