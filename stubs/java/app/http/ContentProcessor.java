// Thin class under the name app/http's frames use for ktor-client-logging's call logger
// (HttpClientCallLogger, served, internal to ktor): formatText logs a response exception, convertText
// adds to the response body log, transform closes the response log; each waits as the logger does.
package app.http;

import io.ktor.client.plugins.logging.HttpClientCallLogger;

import kotlin.coroutines.Continuation;

public final class ContentProcessor {
    public final HttpClientCallLogger logger;

    public ContentProcessor(HttpClientCallLogger logger) {
        this.logger = logger;
    }

    public Object formatText(String text, Continuation continuation) {
        return logger.logResponseException(text, continuation);
    }

    public Object convertText(String text, Continuation continuation) {
        return logger.logResponseBody(text, continuation);
    }

    public Object transform(Continuation continuation) {
        return logger.closeResponseLog(continuation);
    }
}
