// androidx.window's layout listener (a lambda the served androidx.window keeps private; a Consumer of
// the served androidx.core) that sends each value it accepts to its producer's channel.
package app.consumers

import androidx.core.util.Consumer
import kotlinx.coroutines.channels.ProducerScope

class ChannelConsumer(kind: Int, private val producer: ProducerScope<Any?>) : Consumer<Any?> {
    override fun accept(value: Any?) {
        producer.trySend(value)
    }
}
