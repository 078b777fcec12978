// Stand-in for ktor's ContentConverter (ktor-serialization, served) as BodyDecoder's channel variant
// calls it: invoke reads a value of the given type from a body channel.
package stream

import io.ktor.serialization.ContentConverter
import io.ktor.utils.io.r
import java.nio.charset.Charset
import typeinfo.TypeInfo

open class ChannelStage(protected val converter: ContentConverter) {
    suspend fun invoke(charset: Charset, typeInfo: TypeInfo, channel: r): Any? =
        converter.deserialize(charset, ktorTypeInfo(typeInfo), channel)

    protected fun ktorTypeInfo(typeInfo: TypeInfo) =
        io.ktor.util.reflect.TypeInfo(typeInfo.type.kClass, typeInfo.kotlinType.kType)
}
