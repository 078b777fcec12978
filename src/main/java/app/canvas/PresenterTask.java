/*
 * Runnable that carries one ManagedCanvas operation and a string argument, chosen by kind. Kinds 0
 * and 1 both pass the argument to the presenter's retry policy. Kind 2 stops image delivery and
 * releases every lease that is still held. Any other kind parses the argument as a producer frame
 * event and checks it against the presenter's SubmissionPairer. Both paths work under the
 * presenter's lock and the tracker's monitor, and end either by releasing leases or by handing the
 * tracker's Update to processImages.
 */
package app.canvas;

import app.asr.LazyValueSupplier;
import kotlin.Result.Failure;
import kotlin.Pair;
import app.stats.FilePickerUtils;
import app.sync.Throttle;
import java.util.ArrayList;
import java.util.HashSet;

public final class PresenterTask implements Runnable {
    public final int kind;
    public final ManagedCanvas presenter;
    public final String argument;

    public PresenterTask(ManagedCanvas presenter, String argument, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ManagedCanvas presenter = this.presenter;
                String argument = this.argument;
                presenter.retryPolicy.invoke(argument);
                break;
            }
            case 1: {
                ManagedCanvas presenter2 = this.presenter;
                String argument2 = this.argument;
                presenter2.retryPolicy.invoke(argument2);
                break;
            }
            case 2: {
                ManagedCanvas presenter3 = this.presenter;
                String detail = this.argument;
                // Removing the listener first means the reader stops calling back while the
                // tracker closes and pending state is cleared.
                presenter3.imageReader.setOnImageAvailableListener(null, null);
                // Closing the tracker returns an Update whose discarded images are released
                // further down, outside the lock.
                Update released = presenter3.frameTracker.close(new ExternalDetail(detail));
                ArrayList<ReadyFrame> list = new ArrayList<ReadyFrame>();
                // Frames are collected from the pending frame, the pending attachment and the
                // pending slot while the lock is held, so no other thread can fill those places
                // halfway through; their leases are released only after the lock is left.
                synchronized (presenter3.lock) {
                    ReadyFrame readyFrame = presenter3.pendingFrame;
                    if (readyFrame != null) {
                        list.add(readyFrame);
                    }
                    presenter3.pendingFrame = null;
                    presenter3.pendingHandoff = null;
                    // The throttle's slot is cleared under the throttle's own monitor, nested
                    // inside the presenter lock.
                    Throttle throttle = presenter3.throttle;
                    synchronized (throttle) {
                        throttle.slot = null;
                    }
                    Publication readyFrame2 = presenter3.pendingAttachment;
                    if (readyFrame2 != null) {
                        ReadyFrame readyFrame5 = readyFrame2.ready;
                        if (readyFrame5 != null) {
                            list.add(readyFrame5);
                        }
                    }
                    presenter3.pendingAttachment = null;
                    // The pending slot's outcome may also carry a ready frame, which joins the
                    // list to be released.
                    ReadyOutcome readyFrameData = presenter3.pendingSlot.take();
                    if (readyFrameData != null) {
                        ReadyFrame readyFrame3 = (ReadyFrame) readyFrameData.getReady();
                        if (readyFrame3 != null) {
                            list.add(readyFrame3);
                        }
                    }
                }
                for (LeaseHolder leaseHolder : (Iterable<LeaseHolder>) released.discardedImages) {
                    leaseHolder.release();
                }
                // release each lease only once, even if several frames share it
                HashSet<Object> seenLeases = new HashSet<Object>();
                ArrayList<ReadyFrame> leasesHolding = new ArrayList<ReadyFrame>();
                for (ReadyFrame element : list) {
                    // HashSet.add returns false for a lease it has already seen, so only the first
                    // frame for each lease is kept; frames holding leases A, A and B release A
                    // once and B once.
                    if (seenLeases.add(element.lease)) {
                        leasesHolding.add(element);
                    }
                }
                for (ReadyFrame element : leasesHolding) {
                    element.lease.release();
                }
                break;
            }
            default: {
                ManagedCanvas presenter4 = this.presenter;
                String event = this.argument;
                // Events that arrive after close or failure are dropped without being parsed.
                if (!presenter4.closed.get()) {
                    if (!presenter4.failed.get()) {
                        Object result;
                        try {
                            result = FilePickerUtils.parseFrameEvent(event);
                        } catch (Throwable e) {
                            result = new Failure(e);
                        }
                        // A parse error comes out as the throwable here and shuts the presenter
                        // down with the reason invalid frame envelope.
                        Throwable throwable = result instanceof Failure ? ((Failure) result).exception : null;
                        if (throwable == null) {
                            CanvasHandoffFrame frame = (CanvasHandoffFrame) result;
                            // An invalidated frame closes the tracker, processes what the close
                            // released, and only then fails the presenter.
                            if (frame.invalidated) {
                                Update releaseRetired = presenter4.frameTracker.close(new ExternalDetail("producer submission uncertain"));
                                presenter4.processImages(releaseRetired);
                                presenter4.fail("producer submission uncertain");
                            } else {
                                boolean handoffPending;
                                // Only one handoff may be outstanding. If the previous one is
                                // still recorded, this submission fails the presenter instead of
                                // recording its producer id and sequence.
                                synchronized (presenter4.lock) {
                                    if ((presenter4.pendingHandoff != null)) {
                                        handoffPending = true;
                                    } else {
                                        Long producerRevision = frame.producerId;
                                        Long releaseSequence = frame.sequence;
                                        presenter4.pendingHandoff = new Pair(producerRevision, releaseSequence);
                                        handoffPending = false;
                                    }
                                }
                                if (handoffPending) {
                                    presenter4.fail("producer submitted before the prior image acknowledgement");
                                } else {
                                    SubmissionPairer frameTracker = presenter4.frameTracker;
                                    long producerRevision = frame.producerId;
                                    long releaseSequence = frame.sequence;
                                    Update releaseEntry;
                                    // Checking and queueing happen under the tracker's monitor, so
                                    // the sequence test and the write to lastSequence cannot
                                    // interleave with another submission.
                                    synchronized (frameTracker) {
                                        // A closed tracker accepts nothing and returns an Update
                                        // with no content.
                                        if (frameTracker.closed) {
                                            releaseEntry = new Update(null, null, null, 7);
                                        } else {
                                            Long activeProducerRevision = frameTracker.currentProducerId;
                                            // If a producer id is already known and differs from
                                            // this frame's id, the tracker closes with
                                            // ProducerChanged, recording both ids.
                                            if (activeProducerRevision != null && activeProducerRevision.longValue() != producerRevision) {
                                                releaseEntry = frameTracker.closeWith(new ProducerChanged(activeProducerRevision, producerRevision));
                                            } else {
                                                // Sequences must run on without gaps. After
                                                // lastSequence 4, only 5 is accepted, and a repeat
                                                // or a skip closes the tracker.
                                                long expectedSequence = frameTracker.lastSequence + 1L;
                                                if (releaseSequence != expectedSequence) {
                                                    releaseEntry = frameTracker.closeWith(new SequenceMismatch(expectedSequence, releaseSequence));
                                                } else {
                                                    // The first accepted submission adopts its producer
                                                    // id; later submissions have already matched it
                                                    // above.
                                                    if (activeProducerRevision == null) {
                                                        frameTracker.currentProducerId = producerRevision;
                                                    }
                                                    frameTracker.lastSequence = releaseSequence;
                                                    frameTracker.pendingMatches.addLast(new Submission(producerRevision, releaseSequence, frame));
                                                    // The submission is appended before the size test,
                                                    // so up to 12 may wait for images and the 13th
                                                    // closes the tracker with CapacityExceeded.
                                                    if (frameTracker.pendingMatches.size() > 12) {
                                                        releaseEntry = frameTracker.closeWith(new CapacityExceeded());
                                                    } else {
                                                        // Otherwise drain pairs what it can and returns the
                                                        // resulting Update.
                                                        releaseEntry = frameTracker.drain();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The Update is processed after the tracker's monitor has been
                                    // released.
                                    presenter4.processImages(releaseEntry);
                                    // If no image has arrived for this submission 2000 ms later, the presenter
                                    // fails.
                                    presenter4.mainHandler.postDelayed(() -> presenter4.checkSubmissionTimeout(producerRevision, releaseSequence), 2000L);
                                }
                            }
                        } else {
                            // The lazy supplier wraps the parse throwable, so detail about it is
                            // built only if the shutdown asks for it.
                            presenter4.shutdownWithReason("invalid frame envelope", new LazyValueSupplier(20, throwable));
                        }
                    }
                }
                break;
            }
        }
    }
}
