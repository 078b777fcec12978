// Stand-in for ktor 2's Memory.copyTo under the name the code uses (ktor 3 no longer has it).
package buffers;

import java.nio.ByteBuffer;

public final class BufferUtils {
    private BufferUtils() {
    }

    /** Copies length bytes from source at sourceOffset into destination at destinationOffset. */
    public static void copyBytes(ByteBuffer source, ByteBuffer destination, int sourceOffset, int length,
            int destinationOffset) {
        ByteBuffer from = source.duplicate();
        from.limit(sourceOffset + length).position(sourceOffset);
        ByteBuffer to = destination.duplicate();
        to.position(destinationOffset);
        to.put(from);
    }
}
