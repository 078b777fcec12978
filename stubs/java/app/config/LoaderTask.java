// Stand-in for the Flutter embedding's FlutterLoader initialisation task (not served) under the
// name the code uses: the loader it initialises.
package app.config;

public class LoaderTask {
    public Object loader;
}
