/*
 * Immutable message payload tagged with a generation number; equality needs both the generation
 * and the payload text to match.
 */
package app.canvas;

public final class PaywallMessageEnvelope {
    public final long generation;
    public final String payload;

    public PaywallMessageEnvelope(long generation, String payload) {
        this.generation = generation;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaywallMessageEnvelope)) {
            return false;
        }
        PaywallMessageEnvelope other = (PaywallMessageEnvelope) obj;
        if (generation != other.generation) {
            return false;
        }
        return this.payload.equals(other.payload);
    }

    @Override
    public final int hashCode() {
        // Example: generation 1 and payload hash 7 give 31 * Long.hashCode(1) + 7 = 38.
        return this.payload.hashCode() +
                (Long.hashCode(this.generation) * 31);
    }

    @Override
    public final String toString() {
        return "PaywallMessageEnvelope(generation=" + this.generation + ", payload=" + this.payload + ")";
    }
}
