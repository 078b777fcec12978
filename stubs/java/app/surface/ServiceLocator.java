// Stand-in for the Flutter embedding's FlutterInjector (not served) under the name the code uses:
// the process-wide holder of the engine loader.
package app.surface;

import app.config.EngineLoader;

public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public final EngineLoader loader = new EngineLoader();

    public static ServiceLocator instance() {
        return INSTANCE;
    }
}
