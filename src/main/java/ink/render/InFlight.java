/*
 * Immutable pairing of a submission with the list of waiters attached to it, compared by value.
 */
package ink.render;

import java.util.List;

public final class InFlight {
    public InFlight(Submission submission, List list) {
        this.submission = submission;
        this.waiters = list;
    }

    public final boolean equals(Object other) {
        boolean bool;
        if (this != other) {
            if (other instanceof InFlight) {
                InFlight inFlight = (InFlight)other;
                // Equality defers to Submission.equals and List.equals, so two distinct records
                // are equal when their submissions are equal and their waiters match in the same
                // order.
                if (this.submission.equals(inFlight.submission) && this.waiters.equals(inFlight.waiters)) {
                    bool = true;
                    return bool;
                }
            }
            bool = false;
        } else {
            bool = true;
        }
        return bool;
    }

    public final int hashCode() {
        return this.waiters.hashCode() + this.submission.hashCode() * 31;
    }

    public final String toString() {
        return "InFlight(submission=" + this.submission + ", waiters=" + this.waiters + ")";
    }
    public final List waiters;
    public final Submission submission;
}
