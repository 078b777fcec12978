// Stand-in for ktor 2's ByteReadPacket (a chain of ChunkBuffers read from its head) under the name
// the code uses; the served ktor 3 replaced it with kotlinx-io. Read chunks go back to the shared
// pool.
package packet;

import buffer.ChunkBuffer;

import java.util.ArrayDeque;
import java.util.Collection;

public final class ReadPacket {
    private final ArrayDeque<ChunkBuffer> chunks;

    public ReadPacket(Collection<ChunkBuffer> chunks) {
        this.chunks = new ArrayDeque<>(chunks);
    }

    /** The head chunk, or null when the packet is empty. */
    public ChunkBuffer currentChunk() {
        return chunks.peekFirst();
    }

    public int getHeadPosition() {
        ChunkBuffer head = chunks.peekFirst();
        return head == null ? 0 : head.b;
    }

    public void setHeadPosition(int position) {
        chunks.getFirst().b = position;
    }

    public int getHeadLimit() {
        ChunkBuffer head = chunks.peekFirst();
        return head == null ? 0 : head.c;
    }

    /** Drops read-out head chunks; the new head if it holds at least min bytes, else null. */
    public ChunkBuffer prepareRead(int min, ChunkBuffer head) {
        while (head != null && head.c == head.b) {
            completeRead(head);
            head = chunks.peekFirst();
        }
        return head != null && head.c - head.b >= min ? head : null;
    }

    /** The head chunk was read out: it leaves the packet for the pool. */
    public void completeRead(ChunkBuffer chunk) {
        chunks.remove(chunk);
        chunk.release(BufferPool.shared);
    }
}
