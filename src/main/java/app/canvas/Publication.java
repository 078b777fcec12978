/*
 * Immutable record pairing a ticket number with a ready frame and an attached flag, compared on
 * all three fields.
 */
package app.canvas;

public final class Publication {
    public final long ticket;
    public final ReadyFrame ready;
    public final boolean attached;

    public Publication(long ticket, ReadyFrame ready, boolean attached) {
        // Rejects a null frame with NullPointerException, which lets hashCode call ready.hashCode
        // without a null check.
        ready.getClass();
        this.ticket = ticket;
        this.ready = ready;
        this.attached = attached;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Publication)) {
            return false;
        }
        Publication other = (Publication) obj;
        if (ticket != other.ticket) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(ready, other.ready)) {
            return false;
        }
        return attached == other.attached;
    }

    @Override
    public final int hashCode() {
        // Example: ticket 2, ready hash 10 and attached false give (62 + 10) * 31 + 1237 = 3469.
        int hashCode = Long.hashCode(ticket) * 31;
        hashCode = (this.ready.hashCode() + hashCode) * 31;
        return Boolean.hashCode(attached) + hashCode;
    }

    @Override
    public final String toString() {
        return "Publication(ticket=" + this.ticket + ", ready=" + this.ready + ", attached=" + this.attached + ")";
    }
}
