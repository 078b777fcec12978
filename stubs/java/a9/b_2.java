// Stand-in for ktor 2's io buffer (io.ktor.utils.io.core.Buffer) under its R8 name; the served
// ktor 3 replaced it with kotlinx-io. Bytes between the read position b and the write position c
// are readable; the space from c up to the limit e (at most the capacity f) is writable.
package a9;

import java.nio.ByteBuffer;

public class b_2 {
    public final ByteBuffer a_3;
    public int b;
    public int c;
    public int e;
    public final int f;

    public b_2(ByteBuffer memory) {
        this.a_3 = memory;
        this.f = memory.capacity();
        this.e = f;
    }

    /** Discards count readable bytes. */
    public final void d(int count) {
        if (count < 0 || count > c - b) {
            throw new IllegalStateException("Unable to discard " + count + " bytes: only " + (c - b) + " available");
        }
        b += count;
    }

    /** Marks count bytes after the write position as written. */
    public final void b(int count) {
        if (count < 0 || count > e - c) {
            throw new IllegalStateException("Unable to commit " + count + " bytes: only " + (e - c) + " free");
        }
        c += count;
    }
}
