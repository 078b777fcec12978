// Stand-in for ktor's HttpRequestRetry install block under its R8 name (d8.o0_2.f): up to two
// retries after a server error.
package d8

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpRequestRetry

object o0_2 {
    @JvmField
    val f: (HttpClientConfig<*>) -> Unit = { it.install(HttpRequestRetry) { retryOnServerErrors(maxRetries = 2) } }
}
