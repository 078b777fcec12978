/*
 * Result of a check that sees an ack newer than a recorded stall start. It holds the stall length
 * from the start to that ack; equality and hashing use that length alone, and toString prints it
 * under the name Recovered.
 */
package diagnostics.stall;

public final class StallRecovered {
    public final long stalledForMs;

    public StallRecovered(long stalledForMs) {
        this.stalledForMs = stalledForMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StallRecovered)) {
            return false;
        }
        StallRecovered recovered = (StallRecovered) other;
        return this.stalledForMs == recovered.stalledForMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.stalledForMs);
    }

    @Override
    public final String toString() {
        return "Recovered(stalledForMs=" + this.stalledForMs + ")";
    }
}
