/*
 * Function with two behaviours chosen by variant, both bound to one canvas and one reservation.
 * Variant 0 receives a SurfaceControl transaction. If the reservation is still pending and
 * unattached, it configures the canvas surface, sets the reserved frame's buffer, confirms the
 * reservation and schedules a timeout, then returns whether the attach happened. Any other variant
 * receives a Boolean commit result and posts it as a CanvasTransactionTask for the reservation to
 * the main handler.
 */
package app.canvas;

import androidx.graphics.surface.SurfaceControlCompat;

import kotlin.jvm.functions.Function1;

public final class ManagedClearAttach extends kotlin.jvm.internal.Lambda implements Function1 {
    public final int variant;
    public final ManagedCanvas canvas;
    public final Reservation reservation;

    public ManagedClearAttach(ManagedCanvas managedCanvas, Reservation reservation, int i10) {
        super(1);
        this.variant = i10;
        this.canvas = managedCanvas;
        this.reservation = reservation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                SurfaceControlCompat.Transaction transaction = (SurfaceControlCompat.Transaction) obj;
                transaction.getClass();
                ManagedCanvas managedCanvas = this.canvas;
                // The ticket is read once, and every later check compares the slot's current
                // reservation against it. A newer reservation in the slot is therefore never
                // attached under this one's id.
                long reservationId = this.reservation.ticket;
                boolean attached;
                String failure;
                // The reservation check and the attachment run together under the canvas lock. The
                // ticket slot is locked only while its ticket is read.
                synchronized (managedCanvas.lock) {
                    boolean active = managedCanvas.closed.get();
                    attached = false;
                    failure = null;
                    // Nothing is attached while closed or failed is set, and the result stays
                    // false.
                    if (!active && !managedCanvas.failed.get()) {
                        TicketSlot ticketSlot = managedCanvas.pendingSlot;
                        Reservation current;
                        synchronized (ticketSlot) {
                            current = ticketSlot.slot;
                            // Only an unclaimed reservation with the same id may be attached
                            if (current == null || current.ticket != reservationId || current.attached) {
                                current = null;
                            }
                        }
                        if (current != null) {
                            // The attachment takes its own lease on the frame's payload. A null
                            // lease means the holder's count has already reached zero. In that
                            // case the frame is skipped, attached stays false and no failure is
                            // recorded.
                            Lease lease = ((ReadyFrame) current.ready).lease.acquire();
                            if (lease != null) {
                                boolean bufferSet;
                                try {
                                    ReadyFrame readyFrame = (ReadyFrame) current.ready;
                                    SurfaceControlCompat surfaceControl = managedCanvas.canvasSurface;
                                    transaction.setBufferTransform(surfaceControl, readyFrame.frame.bufferTransform.value);
                                    int layer = managedCanvas.capacity;
                                    transaction.setLayer(surfaceControl, layer);
                                    transaction.clearFrameRate(surfaceControl);
                                    transaction.setVisibility(surfaceControl, true);
                                    // From here the buffer-release callback owns the lease.
                                    // UnderlayCallback variant 0 posts a FrameReleaseTask with
                                    // this lease and the release fence to the worker handler.
                                    transaction.setBuffer(managedCanvas.canvasSurface, ((ImagePayload) lease.getResource()).buffer, null, new UnderlayCallback(managedCanvas, lease, 0)::invoke);
                                    bufferSet = true;
                                } catch (RuntimeException e) {
                                    bufferSet = false;
                                }
                                // If any surface call threw, the lease was never handed to the
                                // transaction. It is closed here so the payload's count does not
                                // stay raised.
                                if (!bufferSet) {
                                    lease.close();
                                } else {
                                    try {
                                        // confirm runs only after the buffer is already in the
                                        // transaction. If the slot changed in the meantime, this
                                        // state is reported through fail rather than by returning
                                        // false alone.
                                        if (managedCanvas.pendingSlot.confirm(reservationId)) {
                                            // The transaction result for this reservation is
                                            // taken as not committed if none came 2000 ms later.
                                            managedCanvas.mainHandler.postDelayed(new CanvasTransactionTask(managedCanvas, reservationId, false), 2000L);
                                            attached = true;
                                        } else {
                                            failure = "managed clear reservation changed during attachment";
                                        }
                                    } catch (RuntimeException e) {
                                        // An exception from confirm leaves it unknown whether the
                                        // reservation was claimed, so it gets its own failure
                                        // message.
                                        failure = "managed clear buffer attachment is uncertain";
                                    }
                                }
                            }
                        }
                    }
                }
                // fail is called only after the canvas lock is released.
                if (failure != null) {
                    managedCanvas.fail(failure);
                }
                return Boolean.valueOf(attached);
            }
            default: {
                // obj is the commit result. This posts the same task type that the 2000 ms timeout
                // posts with false, but carries the real value.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                ManagedCanvas managedCanvas2 = this.canvas;
                long reservationId2 = this.reservation.ticket;
                managedCanvas2.mainHandler.post(new CanvasTransactionTask(managedCanvas2, reservationId2, zBooleanValue));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
