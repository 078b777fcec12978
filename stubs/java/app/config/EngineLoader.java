// Stand-in for the state of the Flutter embedding's FlutterLoader (not served) under the name the
// code uses: the FlutterJNI it loads into.
package app.config;

import io.flutter.embedding.engine.FlutterJNI;

public class EngineLoader {
    public FlutterJNI flutterJni;
}
