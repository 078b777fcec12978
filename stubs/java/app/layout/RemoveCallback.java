// androidx.window's layout flow close block under the name the code uses (a lambda the served
// androidx.window keeps private): removes the listener from the tracker's backend.
package app.layout;

import androidx.core.util.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RemoveCallback implements Function0<Unit> {
    private final WindowTracker tracker;
    private final Consumer callback;

    public RemoveCallback(int kind, WindowTracker tracker, Consumer callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        ((app.window.WindowBackend) tracker.backend).unregisterLayoutChangeCallback(callback);
        return Unit.INSTANCE;
    }
}
