/*
 * Immutable reservation record: a ticket number, untyped ready and snapshot values, and an
 * attached flag, compared and hashed by all four.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class Reservation {
    public final long ticket;
    public final Object ready;
    public final Object snapshot;
    public final boolean attached;

    public Reservation(long ticket, Object ready, Object snapshot, boolean attached) {
        this.ticket = ticket;
        this.ready = ready;
        this.snapshot = snapshot;
        this.attached = attached;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Reservation)) return false;
        Reservation other = (Reservation) o;
        if (this.ticket != other.ticket) return false;
        // ready and snapshot may be null; both go through a null-safe comparison and hash as 0
        // when null.
        if (!Intrinsics.areEqual(this.ready, other.ready)) return false;
        if (!Intrinsics.areEqual(this.snapshot, other.snapshot)) return false;
        if (this.attached != other.attached) return false;
        return true;
    }

    public int hashCode() {
        int result = ((Long)this.ticket).hashCode();
        result = 31 * result + (this.ready != null ? this.ready.hashCode() : 0);
        result = 31 * result + (this.snapshot != null ? this.snapshot.hashCode() : 0);
        // Example: ticket 1 with null ready and snapshot and attached false hashes to
        // ((1*31+0)*31+0)*31+1237 = 31028.
        result = 31 * result + ((Boolean)this.attached).hashCode();
        return result;
    }

    public String toString() {
        return "Reservation(ticket=" + this.ticket + ", ready=" + this.ready + ", snapshot=" + this.snapshot + ", attached=" + this.attached + ")";
    }
}
