// ktor Logging's appendResponseBody (ktor-client-logging, served) under the name the merged
// ResumableLambda uses.
package app.bodies;

import io.ktor.client.plugins.logging.LoggingUtilsKt;
import io.ktor.http.ContentType;
import io.ktor.utils.io.ByteReadChannel;
import kotlin.coroutines.Continuation;

public final class BodyLogging {
    private BodyLogging() {
    }

    public static Object appendBody(StringBuilder builder, ContentType contentType, ByteReadChannel content, Continuation continuation) {
        return LoggingUtilsKt.appendResponseBody(builder, contentType, content, continuation);
    }
}
