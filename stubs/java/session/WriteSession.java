// Stand-in for ktor 1's write session of a ByteBufferChannel (io.ktor.utils.io.n_2) under the name
// the code uses: the channel, its ring buffer and capacity (io.ktor.utils.io.internal.n_2) and the
// bytes locked for writing. The channel that owns the ring buffer gives out its chunks (request).
package session;

import buffer.ChunkBuffer;

public abstract class WriteSession {
    public final Object channel;
    public Object byteBuffer;
    public Object capacity;
    public int locked;

    protected WriteSession(Object channel) {
        this.channel = channel;
    }

    /** A chunk offering at least min locked bytes to write into, or null when there are fewer. */
    public abstract ChunkBuffer request(int min);
}
