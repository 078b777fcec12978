/*
 * Value holding a list window, a count of decreasing steps and a strictly-flat flag, with
 * equality, hashing and text form over all three.
 */
package ink.render;

import android.support.v4.media.session.a;
import java.util.List;

public final class StylusLiftSummary {
    public final int decreasingSteps;
    public final boolean strictlyFlat;
    public final List window;

    public StylusLiftSummary(List list, int i, boolean z) {
        this.window = list;
        this.decreasingSteps = i;
        this.strictlyFlat = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The window is compared with List.equals, so two summaries whose lists hold equal
            // elements in the same order match even when the lists are different instances.
            return (obj instanceof StylusLiftSummary) && this.window.equals(((StylusLiftSummary) obj).window) && this.decreasingSteps == ((StylusLiftSummary) obj).decreasingSteps && this.strictlyFlat == ((StylusLiftSummary) obj).strictlyFlat;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.strictlyFlat) + a.j(this.decreasingSteps, this.window.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "StylusLiftSummary(window=" + this.window + ", decreasingSteps=" + this.decreasingSteps + ", strictlyFlat=" + this.strictlyFlat + ")";
    }
}
