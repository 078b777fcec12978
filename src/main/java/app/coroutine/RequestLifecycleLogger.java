/*
 * Static SLF4J logger for request lifecycle code, under a fixed category name.
 */
package app.coroutine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RequestLifecycleLogger {
   public static final Logger lifecycleLogger = LoggerFactory.getLogger("io.ktor.client.plugins.HttpRequestLifecycle");
}
