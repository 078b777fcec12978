package app.canvas;

/**
 * Path command drawing a line to a point at a given width; the target point must be non-null.
 */
public final class Line extends PathCommand {
    public final InkPoint to;
    public final float width;

    public Line(InkPoint to, float width) {
        this.to = to;
        this.width = width;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Line) {
            Line other = (Line) obj;
            if (!this.to.equals(other.to)) {
                return false;
            }
            // Float.compare makes NaN widths equal to each other and keeps 0.0 and -0.0 apart.
            return Float.compare(this.width, other.width) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.width) +
                (this.to.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Line(to=" + this.to + ", width=" + this.width + ")";
    }
}
