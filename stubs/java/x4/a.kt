// Stand-in for ktor's contentType(HttpMessageBuilder, ContentType) under its R8 name (x4.a.x).
package x4

import io.ktor.http.ContentType
import io.ktor.http.HttpMessageBuilder
import io.ktor.http.contentType

object a {
    @JvmStatic
    fun x(builder: HttpMessageBuilder, type: ContentType) = builder.contentType(type)
}
