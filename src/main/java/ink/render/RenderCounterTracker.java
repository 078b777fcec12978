/*
 * Counts render-counter sources and holds accumulated FrameTimings. Under the tracker's monitor,
 * newSource refuses once finished is set and otherwise increments renderCount. It then returns an
 * OpenDeviceId whose connection is a MultiLambda bound to this tracker and the handoff flag. merge
 * builds a new FrameTimings from two snapshots, only reading them. It takes retainedMeshCount from
 * next when takeNextGeneration is true and from previous otherwise, so with false, counts of 3 and
 * 5 merge to 3.
 */
package ink.render;

public final class RenderCounterTracker {
    /**
     * Starts from FrameTimings(-1, 0L), the same value ForwardingCallback sends when no backend is
     * available.
     */
    public FrameTimings counters = new FrameTimings(-1, 0L);
    /**
     * Number of sources issued; newSource increments it only while finished is false.
     */
    public int renderCount;
    /**
     * Once this is true, newSource throws IllegalStateException instead of issuing a source.
     */
    public boolean finished;
    public ForwardingCallback finishCallback;

    /**
     * Combines two counter snapshots: most values are summed, peaks keep the larger value and
     * revisions prefer the non-zero value of {@code next}.
     */
    public static FrameTimings merge(
        FrameTimings previous,
        FrameTimings next,
        boolean takeNextGeneration
    ) {
        // Sums add, peaks keep the larger value, and revisions take next unless it is 0. For
        // example frontCopyCpuUs 1200 and 800 give 2000, while maxFrontCopyCoveragePpm 700 and 800
        // give 800.
        return new FrameTimings(
            previous.uploadUs + next.uploadUs,
            previous.drawUs + next.drawUs,
            takeNextGeneration ? next.retainedMeshCount : previous.retainedMeshCount,
            Math.max(previous.clearLatencyFrames, next.clearLatencyFrames),
            previous.renderFailureCount + next.renderFailureCount,
            previous.meshUpdateCount + next.meshUpdateCount,
            previous.frontDrawScheduledCount + next.frontDrawScheduledCount,
            previous.frontDrawCompletedCount + next.frontDrawCompletedCount,
            previous.offscreenRenderCount + next.offscreenRenderCount,
            previous.frontCopyCount + next.frontCopyCount,
            previous.frontCopyPixelCount + next.frontCopyPixelCount,
            previous.frontPresentSkippedCount + next.frontPresentSkippedCount,
            previous.frontVisibleClearCount + next.frontVisibleClearCount,
            previous.compositorResizeCount + next.compositorResizeCount,
            previous.compositorRetryableFailureCount + next.compositorRetryableFailureCount,
            previous.compositorFatalFailureCount + next.compositorFatalFailureCount,
            Math.max(previous.maxFrontCopyCoveragePpm, next.maxFrontCopyCoveragePpm),
            previous.offscreenRenderCpuUs + next.offscreenRenderCpuUs,
            previous.frontCopyCpuUs + next.frontCopyCpuUs,
            Math.max(previous.frontCopyCpuP95Us, next.frontCopyCpuP95Us),
            Math.max(previous.frontPresentationCpuP95Us, next.frontPresentationCpuP95Us),
            Math.max(previous.fallbackHideRenderCompleteMaxUs, next.fallbackHideRenderCompleteMaxUs),
            previous.offscreenGpuUs + next.offscreenGpuUs,
            Math.max(previous.offscreenGpuP95Us, next.offscreenGpuP95Us),
            previous.offscreenGpuSampleCount + next.offscreenGpuSampleCount,
            previous.frontCopyGpuUs + next.frontCopyGpuUs,
            Math.max(previous.frontCopyGpuP95Us, next.frontCopyGpuP95Us),
            previous.frontCopyGpuSampleCount + next.frontCopyGpuSampleCount,
            previous.androidxParamQueueClearCount + next.androidxParamQueueClearCount,
            previous.handoffBridgeStrokeCount + next.handoffBridgeStrokeCount,
            previous.coalescedUpdateCount + next.coalescedUpdateCount,
            previous.droppedInvalidatedUpdateCount + next.droppedInvalidatedUpdateCount,
            previous.followUpDrawCount + next.followUpDrawCount,
            previous.staleCallbackCount + next.staleCallbackCount,
            previous.retainedHandoffScheduledCount + next.retainedHandoffScheduledCount,
            previous.retainedHandoffCompletedCount + next.retainedHandoffCompletedCount,
            previous.retainedHandoffCoalescedCount + next.retainedHandoffCoalescedCount,
            previous.retainedHandoffMismatchCount + next.retainedHandoffMismatchCount,
            Math.max(previous.maxRevisionLag, next.maxRevisionLag),
            Math.max(previous.maxSnapshotAgeMs, next.maxSnapshotAgeMs),
            next.finalRevision != 0L ? next.finalRevision : previous.finalRevision,
            next.retainedRevision != 0L ? next.retainedRevision : previous.retainedRevision,
            previous.pendingInvariantViolationCount + next.pendingInvariantViolationCount,
            previous.managedClearDeferredCount + next.managedClearDeferredCount);
    }

    /** Issues a source only before the tracker has finished. */
    public OpenDeviceId newSource(boolean publishesOffscreenAsHandoff) {
        // The finished check and the increment run as one step under this object's monitor, and a
        // throw leaves renderCount unchanged.
        synchronized (this) {
            if (finished) throw new IllegalStateException("cannot add a render-counter source after finish");
            renderCount++;
        }
        // The callback and source are built outside the lock, and each call makes a fresh pair.
        MultiLambda callback = new MultiLambda(this, publishesOffscreenAsHandoff, 0);
        OpenDeviceId source = new OpenDeviceId();
        // The only field set on the source here is its connection, the callback bound to this
        // tracker.
        source.connection = callback;
        return source;
    }

}
