// Stand-in for the Flutter embedding's DartExecutor.DartEntrypoint (not served) under the name the
// code uses: the Dart function an engine runs, and the bundle and library it lies in.
package app.dart;

public final class DartEntrypoint {
    public final String bundlePath;
    public final String entrypointLibrary;
    public final String entrypointName;

    public DartEntrypoint(String bundlePath, String entrypointName) {
        this.bundlePath = bundlePath;
        this.entrypointLibrary = null;
        this.entrypointName = entrypointName;
    }
}
