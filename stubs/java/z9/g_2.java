// Stand-in for ktor-io's channel operations under their R8 name (ktor-io, served): i is copyTo
// with a byte limit.
package z9;

import io.ktor.utils.io.ByteReadChannel;
import io.ktor.utils.io.ByteReadChannelOperationsKt;
import io.ktor.utils.io.ByteWriteChannel;
import kotlin.coroutines.Continuation;

public final class g_2 {
    private g_2() {
    }

    public static Object i(ByteReadChannel channel, ByteWriteChannel destination, long limit, Continuation continuation) {
        return ByteReadChannelOperationsKt.copyTo(channel, destination, limit, continuation);
    }
}
