/*
 * Result of a check while a recorded stall is still open. It holds the milliseconds from the stall
 * start to that check, and equality and hashing use that duration alone.
 */
package diagnostics.stall;

public final class StallContinues {
    public final long stalledForMs;

    public StallContinues(long stalledForMs) {
        this.stalledForMs = stalledForMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StallContinues)) {
            return false;
        }
        StallContinues stallContinues = (StallContinues) other;
        return this.stalledForMs == stallContinues.stalledForMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.stalledForMs);
    }

    @Override
    public final String toString() {
        return "StallContinues(stalledForMs=" + this.stalledForMs + ")";
    }
}
