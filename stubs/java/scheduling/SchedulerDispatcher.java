// Stand-in for kotlinx.coroutines' DefaultScheduler (kotlinx-coroutines, served; internal there)
// under the name AsyncBridge uses: dispatches on the served dispatcher it is given.
package scheduling;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class SchedulerDispatcher extends CoroutineDispatcher {
    private final CoroutineDispatcher served;

    public SchedulerDispatcher(CoroutineDispatcher served) {
        this.served = served;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        served.dispatch(context, block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return served.isDispatchNeeded(context);
    }
}
