// Stand-in for ktor's AndroidClientEngine under its R8 name: the served engine over the config.
package b8

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.AndroidClientEngine

class d_2(config: h_2) : HttpClientEngine by AndroidClientEngine(config.served())
