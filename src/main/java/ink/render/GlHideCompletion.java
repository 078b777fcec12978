/*
 * Immutable value record of one hide completion: the nanosecond times at which it was queued and
 * completed, plus whether it succeeded. Two instances are equal only when all three fields match.
 */
package ink.render;

public final class GlHideCompletion {
    public final long queuedAtNanos;
    public final long completedAtNanos;
    public final boolean success;

    public GlHideCompletion(long queuedAtNanos, long completedAtNanos, boolean success) {
        super();
        this.queuedAtNanos = queuedAtNanos;
        this.completedAtNanos = completedAtNanos;
        this.success = success;
    }

    @Override
    public final String toString() {
        return "GlHideCompletion(queuedAtNanos=" + this.queuedAtNanos + ", completedAtNanos=" + this.completedAtNanos + ", success=" + this.success + ')';
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash over the same three fields that equals compares, so equal
        // instances always hash alike.
        int result = Long.hashCode(this.queuedAtNanos) * 31 + Long.hashCode(this.completedAtNanos);
        return result * 31 + Boolean.hashCode(this.success);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GlHideCompletion)) {
            return false;
        } else if (this.queuedAtNanos != ((GlHideCompletion)other).queuedAtNanos) {
            return false;
        } else if (this.completedAtNanos != ((GlHideCompletion)other).completedAtNanos) {
            return false;
        } else {
            return this.success == ((GlHideCompletion)other).success;
        }
    }
}
