/*
 * Reads EBML variable-length integers, whose length is given by the highest set bit of the first
 * byte. state is 0 before a read and 1 once the first byte and the length are held in buffer, so a
 * read broken off while fetching the remaining bytes resumes there on the next call. A result of
 * -1 means end of input at the first byte, and -2 means a length above the caller's limit.
 */
package media.ebml;

import androidx.lifecycle.s_2;

import extractor.AuthCodec;

public final class VarintReader {
    public int length;
    public int state;
    /**
     * Mask for each length from 1 to 8, indexed by length minus one.
     */
    public static final long[] VARINT_LENGTH_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    public final byte[] buffer = new byte[8];

    /**
     * Example: length 2 with bytes 0x40 0x7F gives 0 and then 127 when the mask is removed. With
     * the mask kept, it gives 16511.
     */
    public static long assembleVarint(int varintLength, boolean removeLengthMask, byte[] bytes) {
        long firstByte = bytes[0] & 255;
        long value = firstByte;
        if (removeLengthMask) {
            value = firstByte & ~VARINT_LENGTH_MASKS[varintLength - 1];
        }
        for (int index = 1; index < varintLength; index++) {
            value = (value << 8) | (bytes[index] & 255);
        }
        return value;
    }

    public final long readVarint(AuthCodec input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) {
        int currentState = this.state;
        byte[] scratch = this.buffer;
        if (currentState == 0) {
            if (!input.readFully(scratch, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            int firstByte = scratch[0] & 255;
            int foundLength = -1;
            int maskIndex = 0;
            // The position of the highest set bit gives the varint's length.
            while (true) {
                // Example: first byte 0x1A has its highest set bit at 16, so the length is 4.
                if (maskIndex >= 8) {
                    break;
                }
                if (((((long) firstByte) & VARINT_LENGTH_MASKS[maskIndex]) != 0 ? 1 : 0) != 0) {
                    foundLength = maskIndex + 1;
                    break;
                }
                maskIndex++;
            }
            this.length = foundLength;
            // A zero first byte has no set bit. The call below then yields 0, with state left at
            // 0.
            if (foundLength == -1) {
                s_2.l("No valid varint length mask found");
                return 0L;
            }
            this.state = 1;
        }
        // The limit is checked after the first byte has been consumed. state is reset so the next
        // call starts on a fresh first byte.
        if (this.length > maximumAllowedLength) {
            this.state = 0;
            return -2L;
        }
        int varintLength = this.length;
        if (varintLength != 1) {
            input.readFully(scratch, 1, varintLength - 1);
        }
        this.state = 0;
        return assembleVarint(this.length, removeLengthMask, scratch);
    }
}
