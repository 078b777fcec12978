// Thin class under the name the code uses for ktor-io's ObjectPool<ByteBuffer> (served): holds the
// served pool.
package app.buffers;

import io.ktor.utils.io.pool.ObjectPool;

import java.nio.ByteBuffer;

public final class BufferPool {
    public final ObjectPool<ByteBuffer> pool;

    public BufferPool(ObjectPool<ByteBuffer> pool) {
        this.pool = pool;
    }
}
