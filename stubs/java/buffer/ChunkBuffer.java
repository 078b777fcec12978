// Stand-in for ktor 2's io ChunkBuffer (a pooled io Buffer, a9.b_2) under the name the code uses;
// the served ktor 3 replaced it with kotlinx-io.
package buffer;

import io.ktor.utils.io.pool.ObjectPool;

import java.nio.ByteBuffer;

public class ChunkBuffer extends a9.b_2 {
    public ChunkBuffer(ByteBuffer memory) {
        super(memory);
    }

    public final int getReadPosition() {
        return b;
    }

    public final int getWritePosition() {
        return c;
    }

    /** Hands the chunk back to the pool it is to be reused from. */
    public final void release(ObjectPool<ChunkBuffer> pool) {
        pool.recycle(this);
    }
}
