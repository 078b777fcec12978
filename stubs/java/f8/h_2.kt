// Stand-in for ktor's Logging install block under its R8 name (f8.h_2.e): request lines logged at
// INFO to standard output.
package f8

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE

object h_2 {
    @JvmField
    val e: (HttpClientConfig<*>) -> Unit = {
        it.install(Logging) {
            logger = Logger.SIMPLE
            level = LogLevel.INFO
        }
    }
}
