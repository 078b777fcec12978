package app.pay

import app.auth.TimeoutError
import app.auth.UnknownError
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpRequestTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.net.SocketTimeoutException

/**
 * The HTTP client the account calls post through, built per call over its engine and bound to the
 * client's job. toError turns a failed call into the network error the Dart side is told.
 */
class NetworkClient(val engine: HttpClientEngine, val job: Job, val httpClient: HttpClient) {
    val client: HttpClient get() = httpClient

    fun fromException(e: Throwable): Any = toError(e)

    fun toError(e: Throwable): Any =
        if (e is HttpRequestTimeoutException || e is SocketTimeoutException) TimeoutError(e.message ?: "timeout")
        else UnknownError(e.message ?: e.toString())

    companion object {
        @JvmField
        val dispatcher = Dispatchers.IO
    }
}
