/*
 * Immutable integer rectangle given by its left and top corner plus width and height, compared and
 * hashed by all four values.
 */
package app.canvas;

public final class CanvasUnderlayBounds {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    /**
     * The x and y parameters become left and top, and toString prints them back under x and y.
     */
    public CanvasUnderlayBounds(int x, int y, int width, int height) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CanvasUnderlayBounds)) return false;
        CanvasUnderlayBounds other = (CanvasUnderlayBounds) o;
        if (this.left != other.left) return false;
        if (this.top != other.top) return false;
        if (this.width != other.width) return false;
        if (this.height != other.height) return false;
        return true;
    }

    public int hashCode() {
        int result = ((Integer)this.left).hashCode();
        result = 31 * result + ((Integer)this.top).hashCode();
        result = 31 * result + ((Integer)this.width).hashCode();
        result = 31 * result + ((Integer)this.height).hashCode();
        // Example: bounds (1, 2, 3, 4) hash to ((1*31+2)*31+3)*31+4 = 31810.
        return result;
    }

    public String toString() {
        return "CanvasUnderlayBounds(x=" + this.left + ", y=" + this.top + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
