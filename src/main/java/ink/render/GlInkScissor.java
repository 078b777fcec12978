/*
 * Immutable integer box of x, y, width and height with value equality, plus static helpers that
 * intersect two boxes or give the pixel area of one.
 */
package ink.render;

import android.support.v4.media.session.a;
import text.StringBuilders;

public final class GlInkScissor {
    public final int height;
    public final int width;
    public final int x;
    public final int y;

    public GlInkScissor(int i, int i2, int i3, int i4) {
        this.x = i;
        this.y = i2;
        this.width = i3;
        this.height = i4;
    }

    /**
     * Overlap of two scissor boxes, or null when they do not overlap (or either is empty).
     */
    public static GlInkScissor intersect(GlInkScissor a, GlInkScissor b) {
        int left = Math.max(a.x, b.x);
        int bottom = Math.max(a.y, b.y);
        // Right and top edges are summed in long so an x plus width past Integer.MAX_VALUE cannot
        // wrap; for example a=(0,0,10,10) and b=(5,5,10,10) give left 5, bottom 5, right 10 and
        // top 10, so the result is (5,5,5,5).
        long right = Math.min((long) a.x + a.width, (long) b.x + b.width);
        long top = Math.min((long) a.y + a.height, (long) b.y + b.height);
        if (right <= left || top <= bottom) {
            return null;
        }
        // right minus left is at most the smaller of the two widths, and top minus bottom at most
        // the smaller height, so casting back to int cannot overflow.
        return new GlInkScissor(left, bottom, (int) (right - left), (int) (top - bottom));
    }

    /**
     * Pixel count of the box; 0 when either size is zero or negative.
     */
    public static long area(GlInkScissor scissor) {
        if (scissor.width <= 0 || scissor.height <= 0) {
            return 0L;
        }
        // Both sizes are widened before multiplying, so a 50000 by 50000 box yields 2500000000
        // instead of overflowing int.
        return (long) scissor.width * (long) scissor.height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlInkScissor)) {
            return false;
        }
        GlInkScissor glInkScissor = (GlInkScissor) obj;
        return this.x == glInkScissor.x && this.y == glInkScissor.y && this.width == glInkScissor.width && this.height == glInkScissor.height;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.height) + a.j(this.width, a.j(this.y, Integer.hashCode(this.x) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return StringBuilders.startIntFields(this.x, "GlInkScissor(x=", this.y, ", y=", ", width=").append(this.width).append(", height=").append(this.height).append(")").toString();
    }
}
