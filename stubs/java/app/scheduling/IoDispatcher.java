// Thin class under the name the code uses for kotlinx.coroutines' Dispatchers.IO (served).
package app.scheduling;

import kotlinx.coroutines.Dispatchers;

public final class IoDispatcher extends TaskDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    private IoDispatcher() {
        super(Dispatchers.getIO());
    }
}
