/*
 * Width and height pair with field-wise equality and a hash consistent with it, so any two
 * instances with equal width and height are interchangeable as map keys.
 */
package app.canvas;

/**
 * Width and height of the fixed-square canvas underlay layout.
 */
public final class FixedSquareLayout {
    public final int width;

    public final int height;

    public FixedSquareLayout(
            final int width,
            final int height
    ) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedSquareLayout)) {
            return false;
        }
        final FixedSquareLayout candidate = (FixedSquareLayout) other;
        if (width != candidate.width) {
            return false;
        }
        return height == candidate.height;
    }

    @Override
    public int hashCode() {
        // Computed as 31 times the width hash plus the height hash; for width 3 and height 4 this
        // is 31 * 3 + 4 = 97.
        int result = Integer.hashCode(width);
        result = 31 * result + Integer.hashCode(height);
        return result;
    }

    @Override
    public String toString() {
        return "FixedSquareCanvasUnderlayLayout("
                + "width=" + width
                + ", height=" + height
                + ")";
    }
}
