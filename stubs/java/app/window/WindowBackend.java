// androidx.window's WindowBackend under the name the code uses (androidx.window, served): hands the
// registration and removal of an activity's window layout listeners on to the served backend.
package app.window;

import android.app.Activity;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public final class WindowBackend {
    private final androidx.window.layout.adapter.WindowBackend backend;

    public WindowBackend(androidx.window.layout.adapter.WindowBackend backend) {
        this.backend = backend;
    }

    public void registerLayoutChangeCallback(Activity activity, Executor executor, Consumer callback) {
        backend.registerLayoutChangeCallback(activity, executor, callback);
    }

    public void unregisterLayoutChangeCallback(Consumer callback) {
        backend.unregisterLayoutChangeCallback(callback);
    }
}
