/*
 * Holds at most one Reservation, stamped with a ticket from a process-wide counter. claim fills
 * the slot, confirm marks it attached for a matching ticket, and take empties it and reports the
 * outcome.
 */
package app.canvas;

import java.util.concurrent.atomic.AtomicLong;

public final class TicketSlot {

    public static final AtomicLong ticketCounter = new AtomicLong(1L);

    public Reservation slot;

    public final synchronized ReadyOutcome take() {
        Reservation current = slot;
        if (current == null) return null;
        slot = null;
        // An attached reservation yields UncertainFailure and an unattached one yields
        // DefiniteAbort; an empty slot yields null.
        return current.attached ? new UncertainFailure(current.ready, current.snapshot) : new DefiniteAbort(current.ready, current.snapshot);
    }

    public final synchronized boolean confirm(long ticket) {
        Reservation current = slot;
        // A wrong ticket, an empty slot or an already attached reservation returns false and
        // changes nothing.
        if (current == null || current.ticket != ticket || current.attached) return false;
        slot = new Reservation(current.ticket, current.ready, current.snapshot, true);
        return true;
    }

    public final synchronized Reservation claim(Object ready, Snapshot snapshot) {
        if (slot != null) return null;
        // The counter is static and shared by every slot while the lock is per instance, so the
        // compare-and-set loop keeps two slots from drawing the same ticket.
        for (;;) {
            long current = ticketCounter.get();
            if (current <= 0L || current >= Long.MAX_VALUE) throw new IllegalStateException("managed clear ticket exhausted");
            if (ticketCounter.compareAndSet(current, current + 1L)) {
                Reservation reservation = new Reservation(current, ready, snapshot, false);
                slot = reservation;
                return reservation;
            }
        }
    }
}
