// Stand-in for ktor's ContentNegotiation install block under its R8 name (e8.h_2.c): JSON through
// kotlinx.serialization, unknown keys ignored.
package e8

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

object h_2 {
    @JvmField
    val c: (HttpClientConfig<*>) -> Unit = { it.install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
}
