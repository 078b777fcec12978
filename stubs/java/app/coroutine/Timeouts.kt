// ktor's HttpTimeout pieces (ktor-client-core, served) under the names the merged ResumableLambda
// uses: the timeout capability, its config, the timeout exception (with its whole message, which
// the served one composes itself) and the plugin's logger; and, under the names it calls, the
// members ktor keeps private or names otherwise: a URL builder's applyOrigin, a channel's discard,
// the attributes as a map, and a response's body channel as content.
package app.coroutine

import app.coroutine2.HttpResponse
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.http.URLBuilder
import io.ktor.util.AttributeKey
import io.ktor.util.Attributes
import io.ktor.util.logging.KtorSimpleLogger
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.discard
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object Timeouts {
    @JvmField
    val capability = HttpTimeoutCapability
}

typealias TimeoutConfig = io.ktor.client.plugins.HttpTimeoutConfig

class RequestTimeoutException(message: String) : IOException(message)

object TimeoutLog {
    @JvmField
    val logger = KtorSimpleLogger("io.ktor.client.plugins.HttpTimeout")
}

/** The served build() applies the default origin to a builder without a host. */
fun URLBuilder.applyOrigin(): URLBuilder {
    build()
    return this
}

fun ByteChannel.discard(continuation: Continuation<Any?>): Any? =
    suspend { discard() }.startCoroutineUninterceptedOrReturn(continuation)

fun Attributes.asMap(): Map<AttributeKey<*>, Any> {
    @Suppress("UNCHECKED_CAST")
    return allKeys.associateWith { get(it as AttributeKey<Any>) }
}

val HttpResponse.content: ByteReadChannel
    get() = bodyChannel
