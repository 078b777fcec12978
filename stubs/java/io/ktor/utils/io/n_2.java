// Thin class under the R8 name the code uses for a ktor byte channel; y hands on to the served
// ktor-io's readRemaining(limit), h to its cancel(cause). The rest are ktor 1's ByteBufferChannel
// write side, which the served ktor 3 dropped. A channel here is a served ktor 3 one (ChannelView),
// which has no such side, so each of those throws.
package io.ktor.utils.io;

import buffer.ChunkBuffer;
import java.nio.ByteBuffer;
import kotlin.coroutines.Continuation;
import session.WriteSession;

public abstract class n_2 implements r {
    public final Object y(long limit, Continuation continuation) {
        return ByteReadChannelOperationsKt.readRemaining(this, limit, continuation);
    }

    /** The channel's write session. */
    public WriteSession getG() {
        throw new UnsupportedOperationException("ktor 1 write side");
    }

    /** bytesWritten: count bytes written into buffer are committed against capacity. */
    public void f(ByteBuffer buffer, io.ktor.utils.io.internal.n_2 capacity, int count) {
        throw new UnsupportedOperationException("ktor 1 write side");
    }

    /** restoreStateAfterWrite */
    public void E() {
        throw new UnsupportedOperationException("ktor 1 write side");
    }

    /** tryTerminate: closes the channel if a close is pending and all is flushed. */
    public void K() {
        throw new UnsupportedOperationException("ktor 1 write side");
    }

    /** writeAsMuchAsPossible: writes what fits of the chunk's unread bytes. */
    public void O(ChunkBuffer chunk) {
        throw new UnsupportedOperationException("ktor 1 write side");
    }

    /** writeFullySuspend: writes the rest of the chunk, waiting for space. */
    public void R(ChunkBuffer chunk) {
        throw new UnsupportedOperationException("ktor 1 write side");
    }

    /** tryWriteSuspend: waits until count bytes are free for writing. */
    public void M(int count) {
        throw new UnsupportedOperationException("ktor 1 write side");
    }

    public final void h(Throwable cause) {
        cancel(cause);
    }
}
