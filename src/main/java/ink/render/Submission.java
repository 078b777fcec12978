/*
 * Immutable record of one request: its id, a list of entries and a deadline in nanoseconds,
 * compared by value.
 */
package ink.render;

import java.util.List;

public final class Submission {
    /**
     * The constructor takes the deadline before the entries, while equals, hashCode and toString
     * deal with entries before the deadline; callers must pass arguments in constructor order.
     */
    public Submission(long requestId, long deadlineNanos, List entries) {
        this.requestId = requestId;
        this.entries = entries;
        this.deadlineNanos = deadlineNanos;
    }

    public final boolean equals(Object other) {
        boolean bool = false;
        if (this != other) {
            if (other instanceof Submission) {
                Submission submission = (Submission)other;
                if (this.requestId == submission.requestId && this.entries.equals(submission.entries) && this.deadlineNanos == submission.deadlineNanos) {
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
        // The hash folds requestId, then entries, then deadlineNanos, the same order that equals
        // compares them in.
        return Long.hashCode(this.deadlineNanos) + (this.entries.hashCode() + Long.hashCode(this.requestId) * 31) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Submission(requestId=");
        sb.append(this.requestId);
        sb.append(", entries=");
        sb.append(this.entries);
        sb.append(", deadlineNanos=");
        sb.append(this.deadlineNanos);
        sb.append(")");
        return sb.toString();
    }

    public final long requestId;
    public final List entries;
    public final long deadlineNanos;
}
