// kotlinx.coroutines' IO dispatcher (kotlinx-coroutines, served) under the name the merged
// ResumableLambda uses.
package app.scheduling;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class BackgroundDispatcher {
    public static final CoroutineDispatcher instance = Dispatchers.getIO();

    private BackgroundDispatcher() {
    }
}
