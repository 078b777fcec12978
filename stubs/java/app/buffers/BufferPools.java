// Stand-in for ktor-io's default byte-buffer pool (served) under the name the code uses: DEFAULT is
// the served ByteBufferPool (4 KiB buffers).
package app.buffers;

import io.ktor.utils.io.pool.ByteBufferPool;

public final class BufferPools {
    public static final BufferPool DEFAULT = new BufferPool(new ByteBufferPool());

    private BufferPools() {
    }
}
