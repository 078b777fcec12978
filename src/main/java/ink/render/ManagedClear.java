/*
 * Tracks one managed clear: a ticket that identifies it, two callbacks, a delivered flag that
 * starts false, and a phase that starts at PREPARING. phase is the only field that can be
 * reassigned, and the flag is an AtomicBoolean so any thread can update it atomically.
 */
package ink.render;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ManagedClear {
    public ManagedClear(long ticket, Function1 func, Function1 capabilities) {
        this.ticket = ticket;
        this.append = func;
        this.committed = capabilities;
        this.delivered = new AtomicBoolean(false);
        this.phase = ManagedClearPhase.PREPARING;
    }

    public final boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof ManagedClear) {
                ManagedClear managedClear = (ManagedClear)other;
                // AtomicBoolean does not override equals, so this compares the flags by identity:
                // two clears are equal only when they share the same flag object.
                if (this.ticket == managedClear.ticket && Intrinsics.areEqual(this.append, managedClear.append) && Intrinsics.areEqual(this.committed, managedClear.committed) && Intrinsics.areEqual(this.delivered, managedClear.delivered) && this.phase == managedClear.phase) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = true;
        }
        return result;
    }

    public final int hashCode() {
        // phase is mutable and part of the hash, so a clear's hash changes when its phase changes.
        return this.phase.hashCode() + (this.delivered.hashCode() + ((this.committed.hashCode() + ((this.append.hashCode() + Long.hashCode(this.ticket) * 31) * 31)) * 31)) * 31;
    }

    public final String toString() {
        ManagedClearPhase phase = this.phase;
        StringBuilder sb = new StringBuilder("ManagedClear(ticket=");
        sb.append(this.ticket);
        sb.append(", append=");
        sb.append(this.append);
        sb.append(", committed=");
        sb.append(this.committed);
        sb.append(", delivered=");
        sb.append(this.delivered);
        sb.append(", phase=");
        sb.append(phase);
        sb.append(")");
        return sb.toString();
    }

    public final long ticket;
    public final Function1 append;
    public final Function1 committed;
    public final AtomicBoolean delivered;
    /**
     * DeferredTask reads this under the compositor's stateMonitor to decide whether to release the
     * clear with a matching ticket.
     */
    public ManagedClearPhase phase;
}
