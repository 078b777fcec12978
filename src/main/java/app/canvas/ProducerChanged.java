/*
 * CapacityResult variant recording that the producer id seen differs from the one expected, and
 * holding both ids by value.
 */
package app.canvas;

import format.StringBuilders;

public final class ProducerChanged implements CapacityResult {
    public final long actualProducerId;
    public final long expectedProducerId;

    /**
     * The argument order is expected first, actual second; swapping them produces a different,
     * unequal value.
     */
    public ProducerChanged(long j, long j2) {
        this.expectedProducerId = j;
        this.actualProducerId = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProducerChanged)) {
            return false;
        }
        ProducerChanged producerChanged = (ProducerChanged) obj;
        if (this.expectedProducerId != producerChanged.expectedProducerId) {
            return false;
        }
        if (this.actualProducerId != producerChanged.actualProducerId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The expected id is weighted by 31: expected 1 and actual 2 hash to 1 * 31 + 2 = 33, so
        // swapping the ids changes the hash.
        return Long.hashCode(this.actualProducerId) + (Long.hashCode(this.expectedProducerId) * 31);
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.p(StringBuilders.ofLong(this.expectedProducerId, "ProducerChanged(expectedProducerId=", ", actualProducerId="), this.actualProducerId, ")");
    }
}
