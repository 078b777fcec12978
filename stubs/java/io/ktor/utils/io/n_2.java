// Thin class under the R8 name the code uses for a ktor byte channel; y hands on to the served
// ktor-io's readRemaining(limit). The rest are ktor 1's ByteBufferChannel write side, which the
// served ktor 3 dropped: declared for the channel that implements them (nothing in the app makes one).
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
    public abstract WriteSession getG();

    /** bytesWritten: count bytes written into buffer are committed against capacity. */
    public abstract void f(ByteBuffer buffer, io.ktor.utils.io.internal.n_2 capacity, int count);

    /** restoreStateAfterWrite */
    public abstract void E();

    /** tryTerminate: closes the channel if a close is pending and all is flushed. */
    public abstract void K();

    /** writeAsMuchAsPossible: writes what fits of the chunk's unread bytes. */
    public abstract void O(ChunkBuffer chunk);

    /** writeFullySuspend: writes the rest of the chunk, waiting for space. */
    public abstract void R(ChunkBuffer chunk);

    /** tryWriteSuspend: waits until count bytes are free for writing. */
    public abstract void M(int count);
}
