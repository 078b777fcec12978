// Stand-in for kotlinx.coroutines' ChannelFlow collectTo block (kotlinx-coroutines, served;
// internal there) under the name the merged ResumableLambda uses: collects the flow into the
// producer scope.
package app.engine

import app.buffering.BufferedFlow
import app.concurrency.CoroutineSupport
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SuspendBlock(private val flow: BufferedFlow, continuation: Continuation<Any?>?, kind: Int) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        suspendCoroutineUninterceptedOrReturn<Unit> { CoroutineSupport.collectTo(flow.flow, scope, it) }
    }
}
