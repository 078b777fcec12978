// kotlinx.coroutines' channel pieces (kotlinx-coroutines, served) under the names ChannelFlows
// and the merged lambdas read: the producer scope (also under its R8 name q_2), the flow collector,
// a close callback that resumes the waiting awaitClose, and the marker kept beside them
// (kotlinx's internal Symbol, a plain named object).
package app.flows

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

typealias ProducerScope<E> = kotlinx.coroutines.channels.ProducerScope<E>

class ResultCallback(private val continuation: Continuation<Unit>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = continuation.resume(Unit)
}

class ChannelMarker {
    override fun toString() = "ChannelMarker"
}

typealias q_2 = ProducerScope<Any?>

typealias Collector = kotlinx.coroutines.flow.FlowCollector<Any?>
