/*
 * Immutable rectangle given by its four edges, compared by value.
 */
package predictor.stylus;

public final class PredictionClip {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    /**
     * No ordering is enforced, so left may exceed right or top exceed bottom; nothing here
     * normalises the edges.
     */
    public PredictionClip(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Edges compare with Float.compare, so NaN edges match each other and 0.0f differs from -0.0f.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PredictionClip)) return false;
        PredictionClip that = (PredictionClip) other;
        if (Float.compare(this.left, that.left) != 0) return false;
        if (Float.compare(this.top, that.top) != 0) return false;
        if (Float.compare(this.right, that.right) != 0) return false;
        return Float.compare(this.bottom, that.bottom) == 0;
    }

    /**
     * The hash combines left, top and right in order, then adds the bottom hash.
     */
    @Override
    public int hashCode() {
        int result = android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(Float.hashCode(this.left) * 31, 31,
                this.top), 31, this.right);
        return Float.hashCode(this.bottom) + result;
    }

    @Override
    public String toString() {
        return "PredictionClip(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
