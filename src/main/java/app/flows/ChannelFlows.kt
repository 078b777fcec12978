package app.flows

import androidx.lifecycle.s_2
import window.DispatchFunction
import coroutines.JobKey
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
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

    // Emits each element the channel receives; with consume the channel is cancelled once emitting
    // ends. Runs with the caller's continuation.
    @JvmStatic
    fun emitAll(collector: Collector, channel: ReceiveChannel<Any?>, consume: Boolean, continuation: Continuation<Any?>): Any? =
        suspend { if (consume) collector.emitAll(channel) else collector.emitAll(channel.receiveAsFlow()) }
            .startCoroutineUninterceptedOrReturn(continuation)
}
