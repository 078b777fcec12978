package app.flows

import androidx.lifecycle.s_2
import window.DispatchFunction
import coroutines.JobKey
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext

object ChannelFlows {

    @JvmField
    val MARKER = ChannelMarker()

    // Suspends until the producer is closed, then runs the block, also when cancelled.
    @JvmStatic
    suspend fun awaitClose(producer: ProducerScope<*>, block: DispatchFunction) {
        val job = coroutineContext[JobKey.KEY]
        if (job != producer) {
            s_2.l("awaitClose() can only be invoked from the producer context")
            return
        }
        try {
            return suspendCancellableCoroutine<Unit> {
                producer.invokeOnClose(ResultCallback(it))
            }
        } finally {
            block.invoke()
        }
    }

}
