/*
 * Value holder for a width, a height and a raw pixel byte array, compared and hashed by array
 * contents rather than array identity.
 */
package app.canvas;

import java.util.Arrays;

public final class PixelFrame {

    public final int width;
    public final int height;
    public final byte[] pixels;

    public PixelFrame(byte[] pixels, int width, int height) {
        this.width = width;
        this.height = height;
        // The array reference is stored, not copied, so later writes to the caller's array change
        // this frame's equality and hash.
        this.pixels = pixels;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PixelFrame)) return false;
        PixelFrame that = (PixelFrame) other;
        return width == that.width && height == that.height && Arrays.equals(pixels, that.pixels);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * Integer.hashCode(width) + height) + Arrays.hashCode(pixels);
    }

    @Override
    public String toString() {
        // Prints every byte, so the text grows with the frame size.
        return "UnderlayPixelCapture(width=" + width + ", height=" + height + ", pixels=" + Arrays.toString(pixels) + ")";
    }
}
