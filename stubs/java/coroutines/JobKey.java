// Stand-in for kotlinx.coroutines' Job.Key under the name ChannelFlows reads.
package coroutines;

import kotlin.coroutines.CoroutineContext;

public final class JobKey {
    public static final CoroutineContext.Key<kotlinx.coroutines.Job> KEY = kotlinx.coroutines.Job.Key;

    private JobKey() {
    }
}
