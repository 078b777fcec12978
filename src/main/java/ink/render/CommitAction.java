/*
 * Runs one of three tasks against a FrontBufferedCompositor, chosen by kind. Kind 0 drains a frame
 * whose transaction has committed: under stateMonitor it moves the active frame from
 * AWAITING_COMMIT to DRAINING and may release a blocked retained scene. After the lock it notifies
 * the listener, posts any stored clear color, fires the committed callback and submits or
 * resubmits work. Kind 1 hands the completion to the pending task and listener lists while the
 * active frame still carries this sequence. Any other kind handles a retain timeout for a
 * Submission.
 */
package ink.render;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import window.DispatchFunction;

public final class CommitAction extends Lambda implements Function0 {
    public final int kind;
    public final FrontBufferedCompositor owner;
    /**
     * Holds the frame ticket for kinds 0 and 1; on the timeout path it holds the generation the
     * submission was made under.
     */
    public final long sequence;
    /**
     * Holds a PendingClear for kinds 0 and 1 and a Submission otherwise; it is cast on use, so a
     * mismatched object throws ClassCastException.
     */
    public final Object completion;

    /**
     * Always builds a kind 0 action.
     */
    public CommitAction(FrontBufferedCompositor frontBufferedCompositor, long l, PendingClear clearAction) {
        super(0);
        this.kind = 0;
        this.owner = frontBufferedCompositor;
        this.sequence = l;
        this.completion = clearAction;
    }

    public CommitAction(FrontBufferedCompositor frontBufferedCompositor, Object object, long l, int kind) {
        super(0);
        this.kind = kind;
        this.owner = frontBufferedCompositor;
        this.completion = object;
        this.sequence = l;
    }

    /**
     * Registers the completion only when the active frame's ticket still equals sequence; a
     * missing or different frame leaves everything untouched. pendingFrame is seeded from
     * frameBase only if it is unset, so an earlier pending frame is kept.
     */
    private final Object finishCommit() {
        Object lock;
        FrontBufferedCompositor frontBufferedCompositor = this.owner;
        lock = frontBufferedCompositor.stateMonitor;
        synchronized (lock) {
            ManagedClear managedClear = frontBufferedCompositor.activeFrame;
            // The lock variable is reused as a flag: non-null means the ticket matched.
            lock = (managedClear != null && managedClear.ticket == this.sequence) ? (Object) 1 : null;
        }
        if (lock != null) {
            frontBufferedCompositor.pendingTasks.add(
                    (PendingClear) this.completion);
            frontBufferedCompositor.pendingListeners.add((PendingClear) this.completion
            );
            StrokeStats phaseTracker = frontBufferedCompositor.metrics;
            synchronized (phaseTracker) {
                if (phaseTracker.pendingFrame == null) {
                    phaseTracker.pendingFrame = phaseTracker.frameBase;
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                FrontBufferedCompositor frontBufferedCompositor = this.owner;
                long l = this.sequence;
                PendingClear pendingClear = (PendingClear) this.completion;
                Object lock = frontBufferedCompositor.stateMonitor;
                long generation;
                boolean cleared = false;
                Submission submission = null;
                Function1 committed;
                synchronized (lock) {
                    ManagedClear activeFrame = frontBufferedCompositor.activeFrame;
                    // only a frame still waiting for this commit is drained
                    if (activeFrame == null || activeFrame.ticket != l
                            || activeFrame.phase != ManagedClearPhase.AWAITING_COMMIT) {
                        return Unit.INSTANCE;
                    }
                    // Switching the phase inside the lock makes a second invocation for the same
                    // ticket return at the check above.
                    activeFrame.phase = ManagedClearPhase.DRAINING;
                    // Read under the lock so that submitRetained later gets the generation seen
                    // when the scene was released.
                    generation = frontBufferedCompositor.generation.get();
                    RetainedStrokeStore frameState = frontBufferedCompositor.retainState;
                    long now = ((Number) frontBufferedCompositor.timeSource.invoke()).longValue();
                    synchronized (frameState) {
                        // The block is lifted even when nothing is queued; a queued scene is taken
                        // out and submitted with the current time.
                        if (frameState.submissionBlocked) {
                            frameState.submissionBlocked = false;
                            PendingScene queued = frameState.queued;
                            if (queued != null) {
                                frameState.queued = null;
                                submission = frameState.submit(queued.entries, queued.waiters, now);
                            }
                        }
                    }
                    // compareAndSet hands out the committed callback at most once, whichever path
                    // flips delivered first.
                    if (activeFrame.delivered.compareAndSet(false, true)) {
                        committed = activeFrame.committed;
                    } else {
                        committed = null;
                    }
                    // The frame stays installed in DRAINING while a released submission is
                    // pending; otherwise it is cleared here.
                    if (submission == null) {
                        frontBufferedCompositor.activeFrame = null;
                        cleared = true;
                    }
                }
                // The remaining steps run after stateMonitor is released.
                frontBufferedCompositor.metrics.dispatchPending();
                frontBufferedCompositor.completeListener(pendingClear, true);
                // getAndSet consumes the stored color, so it is posted at most once and is dropped
                // when no renderer is set.
                Pair clearColor = (Pair) frontBufferedCompositor.lastClearColor.getAndSet(null);
                if (clearColor != null) {
                    RendererHandle renderer = frontBufferedCompositor.renderer;
                    if (renderer != null) {
                        renderer.post(new DispatchFunction(5, frontBufferedCompositor, clearColor));
                    }
                }
                if (committed != null) {
                    committed.invoke(Boolean.TRUE);
                }
                // A released submission takes priority; only when the frame was cleared is the
                // live frame, if any, resubmitted.
                if (submission != null) {
                    frontBufferedCompositor.submitRetained(submission, generation);
                } else if (cleared) {
                    PaintSchedule retainedFrame = (PaintSchedule) frontBufferedCompositor.liveHandle.get();
                    if (retainedFrame != null) {
                        frontBufferedCompositor.resubmitFrame(retainedFrame);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1:
                return finishCommit();
            // Timeout path. expire runs only if three checks hold: the generation is unchanged,
            // the pending request id equals the submission's requestId, and lastSeenGeneration is
            // not already this generation. Example: generation 7 with requestId 42 pending and
            // lastSeen 6 reaches expire. If its transition requires a commit, lastSeen becomes 7,
            // so a repeat timeout for generation 7 is skipped.
            default: {
                FrontBufferedCompositor frontBufferedCompositor2 = this.owner;
                Submission submission2 = (Submission) this.completion;
                long requestId = submission2.requestId;
                long expectedGeneration = this.sequence;
                List frameParams = submission2.entries;
                DeferredResult deferredResult = null;
                synchronized (frontBufferedCompositor2.stateMonitor) {
                    if (expectedGeneration == frontBufferedCompositor2.generation.get()) {
                        Long pendingId = frontBufferedCompositor2.retainState.pendingRequestId();
                        if (pendingId != null && pendingId.longValue() == requestId) {
                            Long lastSeenGeneration = frontBufferedCompositor2.lastSeenGeneration;
                            if (lastSeenGeneration == null || lastSeenGeneration.longValue() != expectedGeneration) {
                                deferredResult = frontBufferedCompositor2.retainState.expire(
                                        ((Number) frontBufferedCompositor2.timeSource.invoke()).longValue());
                                if (deferredResult.transition.requiresCommit) {
                                    frontBufferedCompositor2.lastSeenGeneration = expectedGeneration;
                                }
                            }
                        }
                    }
                }
                // Recovery runs outside the lock: each entry's frame is recorded as timed out,
                // mismatchFlag is set, and the deliveries run before a failure is dispatched.
                if (deferredResult != null && deferredResult.transition.requiresCommit) {
                    frontBufferedCompositor2.metrics.onRecover();
                    Iterator iterator = frameParams.iterator();
                    while (iterator.hasNext()) {
                        FrontBufferedCompositor.recordEvent(frontBufferedCompositor2,
                                ((FrameParam) iterator.next()).frame, "timeout");
                    }
                    frontBufferedCompositor2.mismatchFlag.set(true);
                    Iterator deliveries = deferredResult.deliveries.iterator();
                    while (deliveries.hasNext()) {
                        ((InvokerHolder) deliveries.next()).runAction();
                    }
                    // Only the first entry is used; an empty list or a null frame dispatches
                    // nothing.
                    FrameParam frameParam = (FrameParam) CollectionsKt.firstOrNull(frameParams);
                    if (frameParam != null) {
                        NativeMeshFrame frame = frameParam.frame;
                        if (frame != null) {
                            frontBufferedCompositor2.metrics.onStart();
                            MeshRenderFailure failure = FrontBufferedCompositor.createRequest(frame, "retainTimeout");
                            frontBufferedCompositor2.dispatcher.invoke(new DispatchTask(frontBufferedCompositor2, failure, 2));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
