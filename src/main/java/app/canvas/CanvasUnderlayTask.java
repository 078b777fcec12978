/*
 * Runnable whose integer kind picks one action on a ManagedCanvas, so each action can be posted to
 * a handler as its own task. Kind 0 publishes the pending frame as the canvas surface buffer
 * through a SurfaceControl transaction. Kind 3 stops image callbacks and releases every lease the
 * canvas still holds. Kind 4 tries to turn a pending frame plus a handoff request into a reserved
 * clear, and arms a kind-5 task that re-runs the drain. Canvas fields are read and written under
 * managedCanvas.lock, with the throttle, pending slot and frame gate each locked on their own
 * object inside it. Lease release, logging, commit and the clear callback run after that lock is
 * dropped.
 */
package app.canvas;

import androidx.graphics.surface.SurfaceControlCompat;

import app.canvas.frame.FrameHandoff;
import app.gate.FrameGate;
import app.log.AppLogger;
import app.sync.Throttle;
import app.task.DispatchRunnable;

import ink.render.GateState;
import ink.render.OverlayUnavailable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class CanvasUnderlayTask implements Runnable {
    /**
     * Selects the branch in run(): 0 publish, 1 release drained resources, 2 begin close
     * transaction, 3 release leases, 4 check handoff, 5 re-arm drain; any other value schedules a
     * drain.
     */
    public final int kind;

    public final ManagedCanvas owner;

    public CanvasUnderlayTask(ManagedCanvas managedCanvas, int kind) {
        this.kind = kind;
        this.owner = managedCanvas;
    }

    /**
     * Gathers every frame the canvas still references (pending, attached publication, reserved
     * slot, active) and clears those references under the lock, so no later task can publish them.
     * It then releases the leases of images the tracker discarded, then the gathered frames'
     * leases, and finally starts the close transaction.
     */
    private final void closeLeases() {
        ManagedCanvas managedCanvas = this.owner;
        // Removes the image-available listener before the tracker is closed, so no further image
        // callbacks arrive during teardown.
        managedCanvas.imageReader.setOnImageAvailableListener(null, null);
        Iterable released = managedCanvas.frameTracker.close(new ExternalDetail("closed")).discardedImages;
        ArrayList<ReadyFrame> arrayList = new ArrayList<>();
        synchronized (managedCanvas.lock) {
            ReadyFrame readyFrame = managedCanvas.pendingFrame;
            if (readyFrame != null) {
                arrayList.add(readyFrame);
            }
            managedCanvas.pendingFrame = null;
            managedCanvas.pendingHandoff = null;
            Throttle throttle = managedCanvas.throttle;
            synchronized (throttle) {
                // Dropping the throttle slot discards any waiting handoff request, so checkHandoff
                // finds nothing to act on.
                throttle.slot = null;
            }
            Publication attachment = managedCanvas.pendingAttachment;
            if (attachment != null) {
                ReadyFrame attachedFrame = attachment.ready;
                if (attachedFrame != null) {
                    arrayList.add(attachedFrame);
                }
            }
            managedCanvas.pendingAttachment = null;
            // The reserved slot's frame is gathered too, so its lease is released below with the
            // others.
            ReadyOutcome slotEntry = managedCanvas.pendingSlot.take();
            if (slotEntry != null) {
                ReadyFrame slotFrame = (ReadyFrame) slotEntry.getReady();
                if (slotFrame != null) {
                    arrayList.add(slotFrame);
                }
            }
            ReadyFrame readyFrame2 = managedCanvas.activeFrame;
            if (readyFrame2 != null) {
                arrayList.add(readyFrame2);
            }
            managedCanvas.activeFrame = null;
        }
        // Leases are released only after the lock is dropped, so no release work runs while
        // managedCanvas.lock is held.
        for (LeaseHolder frameLease : (Iterable<LeaseHolder>) released) {
            frameLease.release();
        }
        // Several frames may share one lease; release each lease only once
        HashSet<Object> seenLeases = new HashSet<>();
        ArrayList<ReadyFrame> arrayList2 = new ArrayList<>();
        for (ReadyFrame readyFrame : arrayList) {
            // HashSet.add returns false for a lease already seen. For example, if the pending and
            // active frames share lease L, only the first one is kept, and L is released once.
            if (seenLeases.add(readyFrame.lease)) {
                arrayList2.add(readyFrame);
            }
        }
        for (ReadyFrame readyFrame : arrayList2) {
            readyFrame.lease.release();
        }
        managedCanvas.beginCloseTransaction();
    }

    /**
     * Returns early when the canvas is closed or failed, a reservation is already held, or there
     * is no handoff request, pending frame or frame content. Otherwise it collects readiness and,
     * if a snapshot builds and the slot claim succeeds, consumes both the request and the pending
     * frame into a reservation. After the lock it logs inferred proofs and overdue members, arms
     * one drain timer for the next deadline, and invokes the request's clear callback.
     */
    private final void checkHandoff() {
        ManagedCanvas managedCanvas = this.owner;
        ProofInference proofInference;
        Long delayMs = null;
        kotlin.Pair handoff;
        synchronized (managedCanvas.lock) {
            if (managedCanvas.closed.get() || managedCanvas.failed.get()) {
                return;
            }
            TicketSlot pendingSlot = managedCanvas.pendingSlot;
            Reservation claimed;
            synchronized (pendingSlot) {
                claimed = pendingSlot.slot;
            }
            if (claimed != null) {
                return;
            }
            Throttle throttle = managedCanvas.throttle;
            HandoffRequest handoffRequest;
            synchronized (throttle) {
                handoffRequest = (HandoffRequest) throttle.slot;
            }
            if (handoffRequest == null) {
                return;
            }
            ReadyFrame readyFrame = managedCanvas.pendingFrame;
            if (readyFrame == null) {
                return;
            }
            CanvasHandoffContent members = readyFrame.frame.content;
            if (members == null) {
                return;
            }
            proofInference = managedCanvas.settings.collectReadiness(members);
            Snapshot snapshot = managedCanvas.settings.tryBuildSnapshot(members);
            Reservation reservation;
            // Both the snapshot and the claim must succeed. Otherwise the request and the pending
            // frame stay where they are, so a later check can retry.
            if (snapshot != null && (reservation = managedCanvas.pendingSlot.claim(readyFrame, snapshot)) != null) {
                Throttle ticketSlotClaim = managedCanvas.throttle;
                synchronized (ticketSlotClaim) {
                    ticketSlotClaim.slot = null;
                }
                managedCanvas.pendingFrame = null;
                handoff = new kotlin.Pair(reservation, handoffRequest);
            } else {
                handoff = null;
            }
        }
        for (Iterator it = ((Iterable) proofInference.inferred).iterator(); it.hasNext();) {
            String str = (String) it.next();
            Map map = Collections.singletonMap("strokeGuid", str);
            AppLogger.warnDefaults("canvasUnderlay: managed handoff inferred a missing stroke proof", map, null, 12);
        }
        // Each entry maps a stroke id to the nanoseconds it has waited; for example, 2,500,000,000
        // ns is logged as waitedMs 2500.
        Iterator it2 = proofInference.overdueUnreadyNanos.entrySet().iterator();
        while (it2.hasNext()) {
            kotlin.Pair[] fields = new kotlin.Pair[2];
            Map.Entry entry = (Map.Entry) it2.next();
            String str2 = (String) entry.getKey();
            long jLongValue = ((Number) entry.getValue()).longValue();
            fields[0] = new kotlin.Pair("strokeGuid", str2);
            Long waitedMs = jLongValue / 1000000L;
            fields[1] = new kotlin.Pair("waitedMs", waitedMs);
            AppLogger.warnDefaults("canvasUnderlay: managed handoff member still unready after grace", kotlin.collections.MapsKt.mapOf(fields), null, 12);
        }
        Long lValueOf = proofInference.nextDeadlineNanos;
        if (lValueOf != null) {
            long jLongValue2 = lValueOf;
            FrameGate gateScheduleDrainTimer = managedCanvas.frameQueue;
            long jNanoTime = System.nanoTime();
            synchronized (gateScheduleDrainTimer) {
                // The running flag allows only one delayed kind-5 task at a time; that task clears
                // the flag before draining again.
                if (!gateScheduleDrainTimer.running) {
                    gateScheduleDrainTimer.running = true;
                    // Round up to whole milliseconds, at least one
                    long ms = (jLongValue2 - jNanoTime + 999999L) / 1000000L;
                    // For example, a deadline 1,500,000 ns ahead gives (1,500,000 + 999,999) /
                    // 1,000,000 = 2 ms. A deadline already past gives zero or less, which is
                    // raised to 1.
                    delayMs = ms < 1L ? 1L : ms;
                }
            }
            if (delayMs != null) {
                long jLongValue3 = delayMs;
                managedCanvas.mainHandler.postDelayed(new CanvasUnderlayTask(managedCanvas, 5), jLongValue3);
            }
        }
        if (handoff != null) {
            Reservation reservation = (Reservation) handoff.getFirst();
            Object result;
            try {
                // The clear callback receives the ticket and two ManagedClearAttach callbacks
                // built with flags 0 and 1. Any throwable is captured as a Result.Failure instead
                // of propagating.
                result = ((HandoffRequest) handoff.getSecond()).clear.invoke(reservation.ticket, new ManagedClearAttach(managedCanvas, reservation, 0), new ManagedClearAttach(managedCanvas, reservation, 1));
            } catch (Throwable th) {
                result = new kotlin.Result.Failure(th);
            }
            // A thrown callback is mapped to OverlayUnavailable.INSTANCE before the type check
            // below.
            Object renderResult = result instanceof kotlin.Result.Failure ? OverlayUnavailable.INSTANCE : result;
            // Only a GateState result leads to prepareClear.
            if (renderResult instanceof GateState) {
                managedCanvas.prepareClear(reservation.ticket, (HandoffRequest) handoff.getSecond(), (GateState) renderResult);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ManagedCanvas managedCanvas = this.owner;
                    ReadyFrame readyFrame;
                    long ticket;
                    Publication attachment;
                    synchronized (managedCanvas.lock) {
                        // Publishing is skipped while the canvas is closed, failed, or has a reset
                        // reason set.
                        if (managedCanvas.closed.get() || managedCanvas.failed.get() || managedCanvas.settings.resetReason != null) {
                            return;
                        }
                        TicketSlot pendingSlot = managedCanvas.pendingSlot;
                        Reservation reservation;
                        synchronized (pendingSlot) {
                            reservation = pendingSlot.slot;
                        }
                        // Only one publication may be in flight. A held reservation or an existing
                        // attachment blocks a new one and leaves the pending frame for a later
                        // run.
                        if (reservation != null || managedCanvas.pendingAttachment != null) {
                            return;
                        }
                        readyFrame = managedCanvas.pendingFrame;
                        if (readyFrame == null) {
                            return;
                        }
                        managedCanvas.pendingFrame = null;
                        // Tickets come from an increasing counter. Zero, or the negative value the
                        // increment wraps to after Long.MAX_VALUE, makes the next publish throw.
                        ticket = managedCanvas.sequence;
                        if (ticket <= 0L) {
                            throw new IllegalStateException("publication ticket exhausted");
                        }
                        managedCanvas.sequence = 1L + ticket;
                        // The third argument starts false and is switched to true below, once the
                        // buffer has been handed to the transaction.
                        attachment = new Publication(ticket, readyFrame, false);
                        managedCanvas.pendingAttachment = attachment;
                    }
                    // If the lease can no longer be acquired, the attachment is reported failed
                    // without touching the surface.
                    Lease ticketAcquire = readyFrame.lease.acquire();
                    if (ticketAcquire == null) {
                        managedCanvas.onAttachmentFailed(attachment, false, "canvas publication lease expired");
                        return;
                    }
                    boolean z = false;
                    try {
                        SurfaceControlCompat.Transaction transaction = new SurfaceControlCompat.Transaction();
                        Throwable failure = null;
                        try {
                            CanvasHandoffFrame frame = readyFrame.frame;
                            SurfaceControlCompat control = managedCanvas.canvasSurface;
                            transaction.setBufferTransform(control, frame.bufferTransform.value);
                            int i8 = managedCanvas.capacity;
                            // The surface layer is taken from the canvas capacity field.
                            transaction.setLayer(control, i8);
                            transaction.clearFrameRate(control);
                            transaction.setVisibility(control, true);
                            transaction.addTransactionCommittedListener(managedCanvas.transactionCallback, new FrameHandoff(4, managedCanvas, attachment));
                            // The buffer's release callback wraps the acquired lease, so once
                            // setBuffer returns that callback owns the lease; z records the
                            // handover.
                            transaction.setBuffer(managedCanvas.canvasSurface, ((ImagePayload) ticketAcquire.getResource()).buffer, null, new UnderlayCallback(managedCanvas, ticketAcquire, 1)::invoke);
                            z = true;
                            synchronized (managedCanvas.lock) {
                                Publication current = managedCanvas.pendingAttachment;
                                // The ticket check replaces the attachment only if nothing has
                                // cleared or replaced it since it was created above.
                                if (current != null && current.ticket == ticket) {
                                    managedCanvas.pendingAttachment = new Publication(ticket, readyFrame, true);
                                }
                            }
                            transaction.commit();
                            // A DispatchRunnable for this attachment is posted 2000 ms after
                            // commit.
                            managedCanvas.mainHandler.postDelayed(new DispatchRunnable(26, managedCanvas, attachment), 2000L);
                        } catch (Throwable th) {
                            failure = th;
                            throw th;
                        } finally {
                            // Closes the transaction, keeping any failure as the primary cause
                            kotlin.jdk7.AutoCloseableKt.closeFinally(transaction, failure);
                        }
                    } catch (RuntimeException e) {
                        // Before setBuffer succeeds the lease is still owned here and is closed;
                        // after that it is left to the buffer callback. onAttachmentFailed is told
                        // which case applied.
                        if (!z) {
                            ticketAcquire.close();
                        }
                        managedCanvas.onAttachmentFailed(attachment, z, "canvas buffer transaction failed");
                    }
                    return;
                }
            case 1:
                this.owner.releaseResourcesIfDrained();
                return;
            case 2:
                this.owner.beginCloseTransaction();
                return;
            case 3:
                closeLeases();
                return;
            case 4:
                checkHandoff();
                return;
            case 5:
                {
                    ManagedCanvas managedCanvas = this.owner;
                    FrameGate gate = managedCanvas.frameQueue;
                    synchronized (gate) {
                        // Clearing the flag lets checkHandoff arm the timer again before the drain
                        // is scheduled.
                        gate.running = false;
                    }
                    managedCanvas.scheduleDrain();
                    return;
                }
            default:
                this.owner.scheduleDrain();
                return;
        }
    }
}
