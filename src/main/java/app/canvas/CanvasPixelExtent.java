/*
 * Holds a pixel width and height as a plain value: isValid accepts it only when both sides are
 * positive, toMap gives a two-entry map keyed width and height, and equals, hashCode and toString
 * use exactly these two fields.
 */
package app.canvas;

import java.util.Map;

public final class CanvasPixelExtent {
    public final int width;
    public final int height;

    /**
     * A zero or negative side fails, so 0x1080 and 1080x0 are both invalid.
     */
    public final boolean isValid() {
        return this.width > 0 && this.height > 0;
    }

    public final Map toMap() {
        kotlin.Pair[] pairs = new kotlin.Pair[2];
        pairs[0] = new kotlin.Pair("width", Integer.valueOf(this.width));
        pairs[1] = new kotlin.Pair("height", Integer.valueOf(this.height));
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CanvasPixelExtent) && this.width == ((CanvasPixelExtent) obj).width && this.height == ((CanvasPixelExtent) obj).height;
    }

    @Override
    public int hashCode() {
        // Example: width 2 and height 3 give 3 + 2 * 31 = 65.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    @Override
    public String toString() {
        return "CanvasPixelExtent(width=" + this.width + ", height=" + this.height + ")";
    }

    public CanvasPixelExtent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
