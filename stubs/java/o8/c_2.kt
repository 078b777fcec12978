// Stand-in for ktor's collector inside ContentConverter serialize (the FlowCollector that the
// `map { it.serialize(contentType, charset, typeInfo, value) }` step hands to the list of converters;
// R8 name o8.c_2, no public name in ktor-serialization 3.4.3), c1.i_2's counterpart: each converter it
// receives is asked to serialize the value, and the content (null when the converter can't) goes
// downstream. G (ga.c_2) is its emit.
package o8

import io.ktor.http.ContentType
import io.ktor.serialization.ContentConverter
import io.ktor.util.reflect.TypeInfo
import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector

class c_2(
    private val next: FlowCollector<Any?>,
    private val contentType: ContentType,
    private val charset: Charset,
    private val typeInfo: TypeInfo,
    private val body: Any?
) : ga.c_2 {
    override suspend fun emit(value: Any?) {
        next.emit((value as ContentConverter).serialize(contentType, charset, typeInfo, body))
    }
}
