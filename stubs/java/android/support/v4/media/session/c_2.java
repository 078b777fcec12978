// Stand-in for kotlin.jvm.internal.Intrinsics.areEqual under the R8 name the Pigeon messages call
// (c_2.c), for ktor-io's writer(scope, context, autoFlush, block) (p), merged under it, and ktor 2's
// Buffer.readFully into a ByteBuffer (c_2.j), which ktor 3 no longer has.
package android.support.v4.media.session;

import app.streams.WriterJob;

import io.ktor.utils.io.ByteWriteChannelOperationsKt;
import io.ktor.utils.io.ChannelView;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class c_2 {
    private c_2() {
    }

    public static boolean c(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** Runs block as the served writer in scope and context; its channel is what block writes. */
    public static WriterJob p(CoroutineScope scope, CoroutineContext context, boolean autoFlush, Function2 block) {
        return new WriterJob(new ChannelView(ByteWriteChannelOperationsKt.writer(scope, context, autoFlush, block).getChannel()));
    }

    /** Reads length bytes of the chunk into destination, moving the chunk's read position. */
    public static void j(buffer.ChunkBuffer chunk, java.nio.ByteBuffer destination, int length) {
        buffers.BufferUtils.copyBytes(chunk.a_3, destination, chunk.b, length, destination.position());
        destination.position(destination.position() + length);
        chunk.d(length);
    }
}
