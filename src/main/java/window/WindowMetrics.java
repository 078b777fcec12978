/*
 * Pairs window bounds with window insets as a value type whose equality, hash code and text all
 * use both fields.
 */
package window;

import t.c0_2;

/**
 * The bounds of a window together with its window insets.
 */
public final class WindowMetrics {

    public final b3.b_2 bounds;
    public final c0_2 windowInsets;

    public WindowMetrics(b3.b_2 bounds, c0_2 windowInsets) {
        this.bounds = bounds;
        this.windowInsets = windowInsets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null argument or one of any other class yields false before any field is compared.
        if (!WindowMetrics.class.equals(o != null ? o.getClass() : null)) return false;

        WindowMetrics other = (WindowMetrics) o;
        // Bounds and insets are each compared through g_2.a, and both must match.
        if (!t9.g_2.a(bounds, other.bounds)) return false;
        if (!t9.g_2.a(windowInsets, other.windowInsets)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the bounds hash plus the insets hash.
        int result = bounds.hashCode();
        result = 31  * result;
        return result + windowInsets.hashCode();
    }

    @Override
    public String toString()
          {
              return "WindowMetrics( bounds=" + bounds + ", windowInsetsCompat=" + windowInsets + ")";
          }


}
