/*
 * Holds EBML parsing state and reads fixed-width big-endian integers through an 8-byte scratch
 * buffer.
 */
package media.ebml;

import app.surface.AtomicHolder;

import java.util.ArrayDeque;

import extractor.AuthCodec;

public final class EbmlReader {
    public AtomicHolder processor;
    public int elementState;
    public int elementId;
    public long elementContentSize;
    public final byte[] scratch = new byte[8];
    public final ArrayDeque elementStack = new ArrayDeque();
    public final VarintReader varintReader = new VarintReader();

    /**
     * byteLength must be 8 or less to fit the scratch buffer. Example: bytes 0x01 0x02 give 258.
     */
    public final long readBigEndian(AuthCodec input, int byteLength) {
        byte[] buffer = this.scratch;
        input.readFully(buffer, 0, byteLength);
        long value = 0;
        for (int index = 0; index < byteLength; index++) {
            value = (value << 8) | (buffer[index] & 255);
        }
        return value;
    }
}
