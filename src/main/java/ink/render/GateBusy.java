/*
 * A GateState that carries one long timestamp, gateBusySinceNanos; instances are equal exactly
 * when the timestamps match, and the hash and the text come from that field alone.
 */
package ink.render;

public class GateBusy implements GateState {
    public final long gateBusySinceNanos;

    public GateBusy(long gateBusySinceNanos) {
        this.gateBusySinceNanos = gateBusySinceNanos;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GateBusy)) {
            return false;
        }
        GateBusy other = (GateBusy) o;
        return gateBusySinceNanos == other.gateBusySinceNanos;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(gateBusySinceNanos);
    }

    @Override
    public final String toString() {
        return "GateBusy(gateBusySinceNanos=" + gateBusySinceNanos + ")";
    }
}
