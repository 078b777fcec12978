package ink.render;

/**
 * Scissor-box helpers beside GlInkScissor.intersect/area: the union of two boxes, and a box grown
 * on every side by the antialiasing guard band so that damage covers a stroke's soft edge.
 */
public final class GlScissorMath {
    /** Pixels added on each side by {@link #outset}. */
    public static final int GUARD_BAND_PX = 2;

    private GlScissorMath() {
    }

    /** Smallest box holding both; an empty box (area 0) gives the other one. */
    public static GlInkScissor union(GlInkScissor a, GlInkScissor b) {
        if (GlInkScissor.area(a) == 0L) {
            return b;
        }
        if (GlInkScissor.area(b) == 0L) {
            return a;
        }
        int left = Math.min(a.x, b.x);
        int bottom = Math.min(a.y, b.y);
        long right = Math.max((long) a.x + a.width, (long) b.x + b.width);
        long top = Math.max((long) a.y + a.height, (long) b.y + b.height);
        return new GlInkScissor(left, bottom, (int) (right - left), (int) (top - bottom));
    }

    /** The box grown by GUARD_BAND_PX on every side. */
    public static GlInkScissor outset(GlInkScissor box) {
        return new GlInkScissor(box.x - GUARD_BAND_PX, box.y - GUARD_BAND_PX,
                box.width + 2 * GUARD_BAND_PX, box.height + 2 * GUARD_BAND_PX);
    }
}
