/*
 * Immutable pair of an ink point and a stroke width, with value equality.
 */
package app.canvas;

public final class CommandCursor {
    public final InkPoint point;
    public final float width;

    public CommandCursor(InkPoint point, float width) {
        this.point = point;
        this.width = width;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommandCursor that)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(point, that.point)) {
            return false;
        }
        // Float.compare makes NaN widths equal and makes 0.0 differ from -0.0.
        return Float.compare(width, that.width) == 0;
    }

    @Override
    public final int hashCode() {
        InkPoint p = point;
        // A null point hashes as 0, in line with the null-tolerant equality check above.
        return Float.hashCode(width) + (p == null ? 0 : p.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "CommandCursor(point=" + point + ", width=" + width + ")";
    }
}
