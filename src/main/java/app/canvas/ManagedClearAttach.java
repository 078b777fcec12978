package app.canvas;

import app.recording.ResultTask;

import kotlin.jvm.functions.Function1;

/**
 * Variant 0 tries to attach the reserved frame buffer in the given transaction and returns whether
 * it did. Any other variant posts the transaction result for this reservation to the main handler.
 */
public final class ManagedClearAttach extends t9.h_2 implements Function1 {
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
                a0.a transaction = (a0.a) obj;
                transaction.getClass();
                ManagedCanvas managedCanvas = this.canvas;
                long reservationId = this.reservation.reservationId;
                boolean attached;
                String failure;
                // The reservation check and the attachment run together under eventTarget. The
                // ticket slot is locked only while its ticket is read.
                synchronized (managedCanvas.eventTarget) {
                    boolean active = managedCanvas.isActive.get();
                    attached = false;
                    failure = null;
                    // Nothing is attached while isActive or user is set, and the result stays
                    // false.
                    if (!active && !managedCanvas.user.get()) {
                        TicketSlot ticketSlot = managedCanvas.userId;
                        Reservation current;
                        synchronized (ticketSlot) {
                            current = ticketSlot.currentTicket;
                            // Only an unclaimed reservation with the same id may be attached
                            if (current == null || current.reservationId != reservationId || current.claimed) {
                                current = null;
                            }
                        }
                        if (current != null) {
                            // The lease keeps the buffer from being handed off while the
                            // transaction uses it. Null means the count already reached zero, so
                            // nothing is attached.
                            Lease lease = ((ReadyFrame) current.frame).leaseHolder.acquire();
                            if (lease != null) {
                                boolean bufferSet;
                                // Any RuntimeException before the buffer call completes means the
                                // buffer was not handed over.
                                try {
                                    ReadyFrame readyFrame = (ReadyFrame) current.frame;
                                    a0.b_2 surfaceControl = managedCanvas.stateMachine;
                                    transaction.f(surfaceControl, readyFrame.sourcePartialText.screenTransform.bufferTransform);
                                    int layer = managedCanvas.notEmpty;
                                    a0.d_2 impl = transaction.b;
                                    a0.e_2 surface = surfaceControl.a;
                                    impl.n(surface, layer);
                                    impl.K(surface);
                                    transaction.u(surfaceControl, true);
                                    transaction.d(managedCanvas.stateMachine, ((ImagePayload) lease.getResource()).buffer, null, new UnderlayCallback(managedCanvas, lease, 0));
                                    bufferSet = true;
                                } catch (RuntimeException e) {
                                    bufferSet = false;
                                }
                                if (!bufferSet) {
                                    // The buffer was not set, so the lease is dropped here rather
                                    // than by the release callback.
                                    lease.close();
                                } else {
                                    try {
                                        // Once the buffer is set, the lease belongs to the release
                                        // callback. A changed ticket or an exception here is
                                        // reported as a failure, and the lease is left alone.
                                        if (managedCanvas.userId.markAttached(reservationId)) {
                                            // ResultTask for this reservation, scheduled on
                                            // timeoutHandler 2000 ms later.
                                            managedCanvas.timeoutHandler.postDelayed(new ResultTask(managedCanvas, reservationId, 1), 2000L);
                                            attached = true;
                                        } else {
                                            failure = "managed clear reservation changed during attachment";
                                        }
                                    } catch (RuntimeException e) {
                                        failure = "managed clear buffer attachment is uncertain";
                                    }
                                }
                            }
                        }
                    }
                }
                // fail is called only after eventTarget is released.
                if (failure != null) {
                    managedCanvas.fail(failure);
                }
                return Boolean.valueOf(attached);
            }
            default: {
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                ManagedCanvas managedCanvas2 = this.canvas;
                long reservationId2 = this.reservation.reservationId;
                managedCanvas2.mainHandler.post(new CanvasTransactionTask(managedCanvas2, reservationId2, zBooleanValue));
                return c9.v_2.a;
            }
        }
    }
}
