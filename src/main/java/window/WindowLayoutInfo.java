/*
 * Holds a list of display features as a value object whose equality, hash code and text form all
 * come from that list.
 */
package window;

import java.util.List;

public final class WindowLayoutInfo {
    public final Object displayFeatures;

    public WindowLayoutInfo(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument or one of any other class gives false; otherwise the two feature lists
        // decide equality.
        if (o == null || !WindowLayoutInfo.class.equals(o.getClass())) {
            return false;
        }
        WindowLayoutInfo that = (WindowLayoutInfo) o;
        return displayFeatures.equals(that.displayFeatures);
    }

    @Override
    public int hashCode() {
        return displayFeatures.hashCode();
    }

    @Override
    public String toString() {
        return d9.j_2.T((Iterable) displayFeatures, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", null, 56);
    }
}
