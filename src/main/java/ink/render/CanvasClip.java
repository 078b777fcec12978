/*
 * Immutable rectangle with four float edges, value equality, hashing and a readable string form.
 */
package ink.render;

public final class CanvasClip {
    public CanvasClip(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof CanvasClip) {
                CanvasClip canvasClip = (CanvasClip)other;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so two
                // clips that differ only in the sign of a zero edge are unequal.
                if (Float.compare(this.left, canvasClip.left) == 0 && Float.compare(this.top, canvasClip.top) == 0 && Float.compare(this.right, canvasClip.right) == 0 && Float.compare(this.bottom, canvasClip.bottom) == 0) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = true;
        }
        return result;
    }

    public final int hashCode() {
        // Folds left, top, right and bottom in that order, which matches the order that equals
        // compares them.
        return Float.hashCode(this.bottom) + android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(Float.hashCode(this.left) * 31, 31, this.top), 31, this.right);
    }

    public final String toString() {
        return "CanvasClip(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
}
