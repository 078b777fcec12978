/*
 * Result of a check that first finds the main thread silent for at least a second. It records how
 * long the silence has lasted and the ack time it started from. Equality compares both fields, and
 * the hash is the stalledForMs hash times 31 plus the lastAckAtMs hash.
 */
package diagnostics.stall;

import text.StringBuilders;

public final class StallBegan {
    public final long lastAckAtMs;
    public final long stalledForMs;

    /**
     * The duration comes first and the ack time second, matching the call in StallCheckTask.
     */
    public StallBegan(long stalledForMs, long lastAckAtMs) {
        this.stalledForMs = stalledForMs;
        this.lastAckAtMs = lastAckAtMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StallBegan)) {
            return false;
        }
        StallBegan stallBegan = (StallBegan) other;
        if (this.stalledForMs == stallBegan.stalledForMs) {
            return this.lastAckAtMs == stallBegan.lastAckAtMs;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.lastAckAtMs) + (Long.hashCode(this.stalledForMs) * 31);
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.p(
                StringBuilders.of(this.stalledForMs, "StallBegan(stalledForMs=", ", lastAckAtMs="),
                this.lastAckAtMs, ")");
    }
}
