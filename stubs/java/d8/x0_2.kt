// Stand-in for ktor's HttpTimeout install block under its R8 name (d8.x0_2.d): 30 s per request.
package d8

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout

object x0_2 {
    @JvmField
    val d: (HttpClientConfig<*>) -> Unit = { it.install(HttpTimeout) { requestTimeoutMillis = 30_000 } }
}
