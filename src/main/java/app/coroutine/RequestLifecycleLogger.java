package app.coroutine;

import app.logging.Logger;
import app.logging.LoggerFactory;

/**
 * Shared logger named for the HttpRequestLifecycle plugin.
 */
public abstract class RequestLifecycleLogger {
   public static final Logger lifecycleLogger = LoggerFactory.getLogger("io.ktor.client.plugins.HttpRequestLifecycle");
}
