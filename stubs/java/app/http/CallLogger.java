// Thin class under the name the merged ResumableLambda uses for ktor Logging's
// HttpClientCallLogger (ktor-client-logging, served; internal there): logs a response's body and
// closes its log, with the caller's continuation (typed Object, so Kotlin callers hand it in).
package app.http;

import io.ktor.client.plugins.logging.HttpClientCallLogger;
import kotlin.coroutines.Continuation;

public final class CallLogger {
    private final HttpClientCallLogger logger;

    public CallLogger(HttpClientCallLogger logger) {
        this.logger = logger;
    }

    public Object logResponseBody(String message, Object continuation) {
        return logger.logResponseBody(message, (Continuation) continuation);
    }

    public Object closeResponseLog(Object continuation) {
        return logger.closeResponseLog((Continuation) continuation);
    }
}
