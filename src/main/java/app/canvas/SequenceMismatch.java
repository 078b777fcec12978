/*
 * Value object carrying an expected and an actual sequence number as one CapacityResult case. Two
 * instances are equal exactly when both numbers match.
 */
package app.canvas;

public final class SequenceMismatch implements CapacityResult {
    public final long expectedSequence;
    public final long actualSequence;

    public SequenceMismatch(long expectedSequence, long actualSequence) {
        this.expectedSequence = expectedSequence;
        this.actualSequence = actualSequence;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SequenceMismatch)) {
            return false;
        }
        SequenceMismatch other = (SequenceMismatch) o;
        if (expectedSequence != other.expectedSequence) {
            return false;
        }
        return actualSequence == other.actualSequence;
    }

    @Override
    public final int hashCode() {
        // Combines the two longs as 31 * hash(expected) + hash(actual). For example, expected 3
        // and actual 5 give 31 * 3 + 5 = 98.
        int result = Long.hashCode(expectedSequence) * 31;
        return Long.hashCode(actualSequence) + result;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.p(m.a.j(expectedSequence, "SequenceMismatch(expectedSequence=",
                ", actualSequence="), actualSequence, ")");
    }
}
