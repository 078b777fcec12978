// Stand-in for kotlinx.coroutines' Dispatchers.Default under the name AsyncBridge reads.
package coroutines;

import kotlinx.coroutines.Dispatchers;
import scheduling.SchedulerDispatcher;

public final class DispatcherHolder {
    public static final SchedulerDispatcher defaultDispatcher = new SchedulerDispatcher(Dispatchers.getDefault());

    private DispatcherHolder() {
    }
}
