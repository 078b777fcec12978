// Stand-in for kotlinx.coroutines' DefaultScheduler (kotlinx-coroutines, served; internal there)
// under the name AsyncBridge uses: dispatches on the served dispatcher it is given.
package scheduling;

import app.scheduling.TaskDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;

public final class SchedulerDispatcher extends TaskDispatcher {
    public SchedulerDispatcher(CoroutineDispatcher served) {
        super(served);
    }
}
