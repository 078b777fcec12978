// androidx.window.core.Bounds under its R8 name (androidx.window, served): WindowMetrics' bounds, a
// thin holder of the served Bounds, equal when theirs are.
package b3;

import android.graphics.Rect;
import androidx.window.core.Bounds;

public final class b_2 {
    public final Bounds bounds;

    public b_2(Rect rect) {
        this.bounds = new Bounds(rect);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof b_2 && bounds.equals(((b_2) other).bounds);
    }

    @Override
    public int hashCode() {
        return bounds.hashCode();
    }

    @Override
    public String toString() {
        return bounds.toString();
    }
}
