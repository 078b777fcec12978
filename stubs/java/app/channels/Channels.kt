// kotlinx.coroutines' channels (kotlinx-coroutines, served) under the names the merged
// ResumableLambda uses: the overflow policy, a buffered channel of a capacity (BufferedChannel),
// one with an overflow policy (ConflatedBufferedChannel), the default capacity, and awaitClose
// with the caller's continuation.
package app.channels

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias OverflowPolicy = BufferOverflow

open class BoundedChannel internal constructor(channel: Channel<Any?>) : Channel<Any?> by channel {
    constructor(capacity: Int) : this(Channel<Any?>(capacity))
}

class OverflowChannel(capacity: Int, overflow: OverflowPolicy) : BoundedChannel(Channel<Any?>(capacity, overflow))

object ChannelDefaults {
    /** kotlinx's default buffer of a BUFFERED channel, set by its system property. */
    @JvmField
    val defaultCapacity: Int = System.getProperty("kotlinx.coroutines.channels.defaultBuffer")?.toIntOrNull() ?: 64
}

object ChannelAwait {
    @JvmStatic
    fun awaitClose(producer: ProducerScope<*>, block: () -> Unit, continuation: Continuation<Any?>): Any? =
        suspend { producer.awaitClose(block) }.startCoroutineUninterceptedOrReturn(continuation)
}
