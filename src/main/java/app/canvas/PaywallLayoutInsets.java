/*
 * Immutable left, top, right and bottom insets, compared and hashed field by field. Two values
 * match only when all four sides agree.
 */
package app.canvas;

public final class PaywallLayoutInsets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PaywallLayoutInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaywallLayoutInsets that)) {
            return false;
        }
        if (left != that.left) {
            return false;
        }
        if (top != that.top) {
            return false;
        }
        if (right != that.right) {
            return false;
        }
        return bottom == that.bottom;
    }

    @Override
    public final int hashCode() {
        int i = Integer.hashCode(left) * 31;
        int j = android.support.v4.media.session.a.j(top, i, 31);
        int j1 = android.support.v4.media.session.a.j(right, j, 31);
        // Bottom is added last without a further multiplier, as in the other value types here.
        return Integer.hashCode(bottom) + j1;
    }

    @Override
    public final String toString() {
        return "PaywallLayoutInsets(left=" + left + ", top=" + top + ", right=" + right +
                ", bottom=" + bottom + ")";
    }
}
