// Stand-in for androidx.window's layout listener (a Consumer of androidx.core, served) that sends
// each value it accepts to its producer's channel.
package app.consumers

import androidx.core.util.Consumer
import kotlinx.coroutines.channels.ProducerScope

class ChannelConsumer(kind: Int, private val producer: ProducerScope<Any?>) : Consumer<Any?> {
    override fun accept(value: Any?) {
        producer.trySend(value)
    }
}
