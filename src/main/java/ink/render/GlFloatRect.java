/*
 * Immutable float rectangle built from its left, top, right and bottom edges, with value equality
 * and hashing.
 */
package ink.render;

public final class GlFloatRect {
    public final float right;
    public final float bottom;
    public final float top;
    public final float left;

    public GlFloatRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlFloatRect)) {
            return false;
        }
        GlFloatRect glFloatRect = (GlFloatRect) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, so two
        // rectangles that differ only in the sign of a zero edge are not equal.
        if (Float.compare(this.left, glFloatRect.left) != 0 || Float.compare(this.top, glFloatRect.top) != 0 || Float.compare(this.right, glFloatRect.right) != 0 || Float.compare(this.bottom, glFloatRect.bottom) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The edges are folded in the order left, top, right, bottom, the same order that equals
        // checks.
        return Float.hashCode(this.bottom) + android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(Float.hashCode(this.left) * 31, 31, this.top), 31, this.right);
    }

    public final String toString() {
        return "GlFloatRect(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
