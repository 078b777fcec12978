// Stand-in for ktor's KotlinxSerializationConverter (ktor-serialization-kotlinx, served) under the name
// stream's frames use: readBody serializes a value as content of the given type (m8.g_2, whose text is
// the Content-Type), readChannel and invoke read a value from a body channel.
package stream

import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.ktor.utils.io.r
import java.nio.charset.Charset
import kotlinx.serialization.SerialFormat
import typeinfo.TypeInfo

class StreamStage(format: SerialFormat) : ChannelStage(KotlinxSerializationConverter(format)) {
    suspend fun readBody(contentType: m8.g_2, charset: Charset, typeInfo: TypeInfo, value: Any?): Any? =
        converter.serialize(ContentType.parse(contentType.toString()), charset, ktorTypeInfo(typeInfo), value)

    suspend fun readChannel(charset: Charset, typeInfo: TypeInfo, channel: r): Any? =
        invoke(charset, typeInfo, channel)
}
