// Stand-ins for ktor's AndroidEngineConfig, its defaults and AndroidClientEngine under the names
// the sign-in calls use (app.http.engine): see b8.h_2, b8.g_2, b8.d_2.
package app.http.engine

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.AndroidClientEngine

class EngineConfig : b8.h_2() {
    /** The HTTPS connection setup (sslManager). */
    var builderSetup: Function1<*, *>?
        get() = a
        set(value) { a = value }

    /** The per-request connection setup (requestConfig). */
    var clientSetup: Function1<*, *>?
        get() = b
        set(value) { b = value }
}

object EngineConfigDefaults {
    @JvmField
    val builderSetup = b8.g_2.c

    @JvmField
    val clientSetup = b8.g_2.b
}

class HttpEngine(config: EngineConfig) : HttpClientEngine by AndroidClientEngine(config.served())
