// Stand-in for androidx.startup's StartupException under the package of the app's copy of
// AppInitializer: thrown when an initializer can't be found or created.
package app.startup;

public final class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}
