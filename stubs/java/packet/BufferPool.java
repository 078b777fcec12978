// Stand-in for ktor 2's shared ChunkBuffer pool (ChunkBuffer.Pool) over the served ktor-io
// DefaultPool: 4 KiB chunks, emptied when they come back.
package packet;

import buffer.ChunkBuffer;
import io.ktor.utils.io.pool.DefaultPool;

import java.nio.ByteBuffer;

public final class BufferPool extends DefaultPool<ChunkBuffer> {
    public static final BufferPool shared = new BufferPool();

    private BufferPool() {
        super(128);
    }

    @Override
    protected ChunkBuffer produceInstance() {
        return new ChunkBuffer(ByteBuffer.allocate(4096));
    }

    @Override
    protected ChunkBuffer clearInstance(ChunkBuffer chunk) {
        chunk.b = 0;
        chunk.c = 0;
        chunk.e = chunk.f;
        return chunk;
    }
}
