/*
 * Holds two lists, frames and deliveries, which equals compares element by element and in order
 * through ArrayList.equals.
 */
package ink.render;

import java.util.ArrayList;

public final class RetainedFailure {
    public final ArrayList frames;
    public final ArrayList deliveries;

    /**
     * The lists are stored as passed, not copied, so changing them after construction changes the
     * results of equals and hashCode.
     */
    public RetainedFailure(ArrayList frames, ArrayList deliveries) {
        this.frames = frames;
        this.deliveries = deliveries;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RetainedFailure)) {
                return false;
            }
            RetainedFailure retainedFailure = (RetainedFailure) obj;
            if (!this.frames.equals(retainedFailure.frames) || !this.deliveries.equals(retainedFailure.deliveries)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // frames is multiplied by 31 before deliveries is added, so swapping the two lists
        // generally changes the hash.
        return this.deliveries.hashCode() + (this.frames.hashCode() * 31);
    }

    public final String toString() {
        return "RetainedFailure(frames=" + this.frames + ", deliveries=" + this.deliveries + ")";
    }
}
