// Stand-in for androidx.window's WindowBackend (androidx.window, not served): registers and removes
// an activity's window layout listeners.
package app.window;

import android.app.Activity;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public interface WindowBackend {
    void registerLayoutChangeCallback(Activity activity, Executor executor, Consumer callback);

    void unregisterLayoutChangeCallback(Consumer callback);
}
