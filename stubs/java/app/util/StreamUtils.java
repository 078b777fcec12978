// ktor's channel copy and URL text (ktor-io, ktor-http, served) under the name the merged
// ResumableLambda uses.
package app.util;

import io.ktor.http.URLBuilder;
import io.ktor.utils.io.ByteReadChannel;
import io.ktor.utils.io.ByteReadChannelOperationsKt;
import io.ktor.utils.io.ByteWriteChannel;
import kotlin.coroutines.Continuation;

public final class StreamUtils {
    private StreamUtils() {
    }

    public static Object copyTo(ByteReadChannel channel, ByteWriteChannel destination, long limit, Continuation continuation) {
        return ByteReadChannelOperationsKt.copyTo(channel, destination, limit, continuation);
    }

    public static void appendUrl(URLBuilder url, StringBuilder builder) {
        builder.append(url.buildString());
    }
}
