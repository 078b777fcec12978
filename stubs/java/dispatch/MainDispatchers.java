// Stand-in for kotlinx.coroutines' main dispatcher (Dispatchers.Main, kotlinx-coroutines-android,
// served) under the name AsyncBridge reads: main, with its immediate variant.
package dispatch;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MainDispatchers {
    public static final MainDispatchers main = new MainDispatchers(Dispatchers.getMain());

    public final MainCoroutineDispatcher immediate;

    private MainDispatchers(MainCoroutineDispatcher dispatcher) {
        immediate = dispatcher.getImmediate();
    }
}
