// Stand-in for ktor 1's RingBufferCapacity (the byte counts of a ByteBufferChannel's ring buffer)
// under its R8 name; the served ktor 3 has no such channel. a(n) hands n locked bytes back as free
// for writing.
package io.ktor.utils.io.internal;

public final class n_2 {
    public final int totalCapacity;
    public int availableForWrite;

    public n_2(int totalCapacity) {
        this.totalCapacity = totalCapacity;
        this.availableForWrite = totalCapacity;
    }

    public synchronized void a(int count) {
        if (availableForWrite + count > totalCapacity) {
            throw new IllegalArgumentException("Completed read overflow: " + availableForWrite + " + " + count
                    + " > " + totalCapacity);
        }
        availableForWrite += count;
    }
}
