// Stand-ins for ktor's HttpClient and its default config block under the names the sign-in calls
// use (app.http.client): the served client over the engine and config (see x7.c_2, x7.g_2).
package app.http.client

import io.ktor.client.engine.HttpClientEngine

class ApiClient(engine: HttpClientEngine, config: x7.ClientConfig) : x7.c_2(engine, config)

object ClientEngine {
    @JvmField
    val factory = x7.g_2.a_3
}
