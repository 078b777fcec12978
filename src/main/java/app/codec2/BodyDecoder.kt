/*
 * Adapts a flow collector: each emitted stage is invoked with the stored charset, type info and
 * channel, and its result is forwarded to next.
 */
package app.codec2

import typeinfo.TypeInfo
import io.ktor.utils.io.r
import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector
import stream.ChannelStage
import stream.StreamStage

class BodyDecoder(
    private val next: FlowCollector<Any?>,
    private val charset: Charset,
    private val typeInfo: TypeInfo,
    private val channel: r,
    private val variant: Int // 0=Stream, otherwise Channel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = when (variant) {
            // Variant 0 casts to StreamStage and any other value casts to ChannelStage; a
            // mismatched value throws ClassCastException before anything is emitted.
            0 -> (value as StreamStage).invoke(charset, typeInfo, channel)
            else -> (value as ChannelStage).invoke(charset, typeInfo, channel)
        }
        next.emit(result)
    }
}
