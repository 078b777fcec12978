// Stand-in for kotlin.jvm.internal.Intrinsics.areEqual under the R8 name the Pigeon messages call
// (c_2.c), and ktor 2's Buffer.readFully into a ByteBuffer (c_2.j), which ktor 3 no longer has.
package android.support.v4.media.session;

public final class c_2 {
    private c_2() {
    }

    public static boolean c(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** Reads length bytes of the chunk into destination, moving the chunk's read position. */
    public static void j(buffer.ChunkBuffer chunk, java.nio.ByteBuffer destination, int length) {
        buffers.BufferUtils.copyBytes(chunk.a_3, destination, chunk.b, length, destination.position());
        destination.position(destination.position() + length);
        chunk.d(length);
    }
}
