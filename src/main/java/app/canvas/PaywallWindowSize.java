/*
 * Immutable width and height pair with value equality, so two instances with the same dimensions
 * are interchangeable in comparisons and as map keys.
 */
package app.canvas;

public final class PaywallWindowSize {

    public final int width;
    public final int height;

    public PaywallWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof PaywallWindowSize)) {
            return false;
        }

        PaywallWindowSize value = (PaywallWindowSize) other;

        if (this.width != value.width) {
            return false;
        }

        return this.height == value.height;
    }

    @Override
    public final int hashCode() {
        // Computed as width * 31 + height, so 3x4 hashes to 97; both fields match what equals
        // compares.
        int i_0 = Integer.hashCode(width);
        int i_1 = i_0 * 31;
        return Integer.hashCode(height) + i_1;
    }

    @Override
    public final String toString() {
        return "PaywallWindowSize(width=" + width + ", height=" + height + ")";
    }
}
