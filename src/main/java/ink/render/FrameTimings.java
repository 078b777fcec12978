/*
 * Snapshot of stroke-rendering counters and timings held in 44 public final fields, each set once
 * through a positional constructor. A shorthand constructor builds a snapshot that is zero except
 * for drawUs. copy derives a new snapshot from an existing one and may swap in caller values for
 * clearLatencyFrames and handoffBridgeStrokeCount, chosen by a bit mask. equals, hashCode and
 * toString each walk every field in declaration order, so adding, removing or reordering a field
 * means editing the full constructor, copy, equals, hashCode and toString together. The class
 * stores whatever values it is given and derives none of them.
 */
package ink.render;

import app.crash.HashMix;
import text.StringBuilders;

/**
 * 笔画渲染计数快照。
 *
 * 不可变：单个实例承载所有计数。
 */
public final class FrameTimings {
    /**
     * Seeds the hash as Long.hashCode(uploadUs) * 31 and is the first field equals compares; the
     * shorthand constructor sets it to 0 and copy takes it from source unchanged.
     */
    public final long uploadUs;
    /**
     * The only field the two-argument constructor can make nonzero; copy always carries
     * source.drawUs over.
     */
    public final long drawUs;
    /**
     * First of the three int fields (this one, clearLatencyFrames and renderFailureCount), which
     * take positions 3 to 5 of the full constructor and are hashed through a different helper from
     * the long fields.
     */
    public final int retainedMeshCount;
    /**
     * One of only two fields that copy can take from its arguments instead of from source.
     */
    public final int clearLatencyFrames;
    public final int renderFailureCount;
    /**
     * Every field from here on is a long, so a transposed pair of these arguments in the full
     * constructor still compiles; argument order has to be checked by hand against the
     * declarations.
     */
    public final long meshUpdateCount;
    public final long frontDrawScheduledCount;
    public final long frontDrawCompletedCount;
    public final long offscreenRenderCount;
    public final long frontCopyCount;
    public final long frontCopyPixelCount;
    public final long frontPresentSkippedCount;
    public final long frontVisibleClearCount;
    public final long compositorResizeCount;
    public final long compositorRetryableFailureCount;
    public final long compositorFatalFailureCount;
    public final long maxFrontCopyCoveragePpm;
    public final long offscreenRenderCpuUs;
    public final long frontCopyCpuUs;
    public final long frontCopyCpuP95Us;
    public final long frontPresentationCpuP95Us;
    public final long fallbackHideRenderCompleteMaxUs;
    public final long offscreenGpuUs;
    public final long offscreenGpuP95Us;
    /**
     * Stored independently of offscreenGpuUs and offscreenGpuP95Us; nothing ties the three
     * together, so a zero sample count with nonzero times is accepted.
     */
    public final long offscreenGpuSampleCount;
    public final long frontCopyGpuUs;
    public final long frontCopyGpuP95Us;
    public final long frontCopyGpuSampleCount;
    public final long androidxParamQueueClearCount;
    /**
     * The other field copy may take from its arguments, chosen by mask value 0x20000000.
     */
    public final long handoffBridgeStrokeCount;
    public final long coalescedUpdateCount;
    public final long droppedInvalidatedUpdateCount;
    public final long followUpDrawCount;
    public final long staleCallbackCount;
    public final long retainedHandoffScheduledCount;
    public final long retainedHandoffCompletedCount;
    public final long retainedHandoffCoalescedCount;
    public final long retainedHandoffMismatchCount;
    public final long maxRevisionLag;
    /**
     * The only duration with an Ms suffix, while the others use Us; nothing here converts units,
     * so check them before combining fields.
     */
    public final long maxSnapshotAgeMs;
    /**
     * finalRevision, retainedRevision and maxRevisionLag are separate inputs; the constructor does
     * not check that the lag matches their difference.
     */
    public final long finalRevision;
    public final long retainedRevision;
    public final long pendingInvariantViolationCount;
    /**
     * Last field: equals returns its comparison directly, hashCode adds its Long.hashCode with no
     * further multiply by 31, and toString closes the text after it, so a new trailing field has
     * to take over all three roles.
     */
    public final long managedClearDeferredCount;

    /**
     * Takes all 44 values in field declaration order and stores each one as is, with no range or
     * consistency checks, so negative counts or a completed count above its scheduled count pass
     * through.
     */
    public FrameTimings(long uploadUs, long drawUs,
                        int retainedMeshCount,
                        int clearLatencyFrames,
                        int renderFailureCount,
                        long meshUpdateCount,
                        long frontDrawScheduledCount,
                        long frontDrawCompletedCount,
                        long offscreenRenderCount,
                        long frontCopyCount,
                        long frontCopyPixelCount,
                        long frontPresentSkippedCount,
                        long frontVisibleClearCount,
                        long compositorResizeCount,
                        long compositorRetryableFailureCount,
                        long compositorFatalFailureCount,
                        long maxFrontCopyCoveragePpm,
                        long offscreenRenderCpuUs,
                        long frontCopyCpuUs,
                        long frontCopyCpuP95Us,
                        long frontPresentationCpuP95Us,
                        long fallbackHideRenderCompleteMaxUs,
                        long offscreenGpuUs,
                        long offscreenGpuP95Us,
                        long offscreenGpuSampleCount,
                        long frontCopyGpuUs,
                        long frontCopyGpuP95Us,
                        long frontCopyGpuSampleCount,
                        long androidxParamQueueClearCount,
                        long handoffBridgeStrokeCount,
                        long coalescedUpdateCount,
                        long droppedInvalidatedUpdateCount,
                        long followUpDrawCount,
                        long staleCallbackCount,
                        long retainedHandoffScheduledCount,
                        long retainedHandoffCompletedCount,
                        long retainedHandoffCoalescedCount,
                        long retainedHandoffMismatchCount,
                        long maxRevisionLag,
                        long maxSnapshotAgeMs,
                        long finalRevision,
                        long retainedRevision,
                        long pendingInvariantViolationCount,
                        long managedClearDeferredCount) {
        // Java requires each final field to be assigned exactly once, so a new field left out of
        // this list fails to compile.
        this.uploadUs = uploadUs;
        this.drawUs = drawUs;
        this.retainedMeshCount = retainedMeshCount;
        this.clearLatencyFrames = clearLatencyFrames;
        this.renderFailureCount = renderFailureCount;
        this.meshUpdateCount = meshUpdateCount;
        this.frontDrawScheduledCount = frontDrawScheduledCount;
        this.frontDrawCompletedCount = frontDrawCompletedCount;
        this.offscreenRenderCount = offscreenRenderCount;
        this.frontCopyCount = frontCopyCount;
        this.frontCopyPixelCount = frontCopyPixelCount;
        this.frontPresentSkippedCount = frontPresentSkippedCount;
        this.frontVisibleClearCount = frontVisibleClearCount;
        this.compositorResizeCount = compositorResizeCount;
        this.compositorRetryableFailureCount = compositorRetryableFailureCount;
        this.compositorFatalFailureCount = compositorFatalFailureCount;
        this.maxFrontCopyCoveragePpm = maxFrontCopyCoveragePpm;
        this.offscreenRenderCpuUs = offscreenRenderCpuUs;
        this.frontCopyCpuUs = frontCopyCpuUs;
        this.frontCopyCpuP95Us = frontCopyCpuP95Us;
        this.frontPresentationCpuP95Us = frontPresentationCpuP95Us;
        this.fallbackHideRenderCompleteMaxUs = fallbackHideRenderCompleteMaxUs;
        this.offscreenGpuUs = offscreenGpuUs;
        this.offscreenGpuP95Us = offscreenGpuP95Us;
        this.offscreenGpuSampleCount = offscreenGpuSampleCount;
        this.frontCopyGpuUs = frontCopyGpuUs;
        this.frontCopyGpuP95Us = frontCopyGpuP95Us;
        this.frontCopyGpuSampleCount = frontCopyGpuSampleCount;
        this.androidxParamQueueClearCount = androidxParamQueueClearCount;
        this.handoffBridgeStrokeCount = handoffBridgeStrokeCount;
        this.coalescedUpdateCount = coalescedUpdateCount;
        this.droppedInvalidatedUpdateCount = droppedInvalidatedUpdateCount;
        this.followUpDrawCount = followUpDrawCount;
        this.staleCallbackCount = staleCallbackCount;
        this.retainedHandoffScheduledCount = retainedHandoffScheduledCount;
        this.retainedHandoffCompletedCount = retainedHandoffCompletedCount;
        this.retainedHandoffCoalescedCount = retainedHandoffCoalescedCount;
        this.retainedHandoffMismatchCount = retainedHandoffMismatchCount;
        this.maxRevisionLag = maxRevisionLag;
        this.maxSnapshotAgeMs = maxSnapshotAgeMs;
        this.finalRevision = finalRevision;
        this.retainedRevision = retainedRevision;
        this.pendingInvariantViolationCount = pendingInvariantViolationCount;
        this.managedClearDeferredCount = managedClearDeferredCount;
    }

    // 快捷构造：mask 含位 2 时 drawUs 取 0，其他字段均为 0。
    public FrameTimings(int mask, long drawUs) {
        // The test is on the bit with value 2: mask 3 gives 3 & 2 = 2, so drawUs becomes 0
        // whatever is passed, while mask 1 or 4 gives 0 and keeps the passed drawUs; no other mask
        // bit has any effect.
        this(0L,
                (mask & 2) != 0 ? 0L : drawUs,
                0,
                0,
                0,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L);
    }

    // mask 中置位的参数沿用 source 的值（位 3：clearLatencyFrames，位 29：handoffBridgeStrokeCount）。
    public static FrameTimings copy(FrameTimings source,
                                    int clearLatencyFrames,
                                    long handoffBridgeStrokeCount,
                                    int mask) {
        // Every other field comes straight from source, which must be non-null because its fields
        // are read directly. Worked case: source.clearLatencyFrames 2, argument 5 and mask 8 give
        // 8 & 8 = 8, so the result keeps 2. With mask 0 the result takes 5, and because 0 &
        // 0x20000000 is 0, the handoffBridgeStrokeCount argument is used too.
        return new FrameTimings(source.uploadUs,
                source.drawUs,
                source.retainedMeshCount,
                (mask & 8) != 0 ? source.clearLatencyFrames : clearLatencyFrames,
                source.renderFailureCount,
                source.meshUpdateCount,
                source.frontDrawScheduledCount,
                source.frontDrawCompletedCount,
                source.offscreenRenderCount,
                source.frontCopyCount,
                source.frontCopyPixelCount,
                source.frontPresentSkippedCount,
                source.frontVisibleClearCount,
                source.compositorResizeCount,
                source.compositorRetryableFailureCount,
                source.compositorFatalFailureCount,
                source.maxFrontCopyCoveragePpm,
                source.offscreenRenderCpuUs,
                source.frontCopyCpuUs,
                source.frontCopyCpuP95Us,
                source.frontPresentationCpuP95Us,
                source.fallbackHideRenderCompleteMaxUs,
                source.offscreenGpuUs,
                source.offscreenGpuP95Us,
                source.offscreenGpuSampleCount,
                source.frontCopyGpuUs,
                source.frontCopyGpuP95Us,
                source.frontCopyGpuSampleCount,
                source.androidxParamQueueClearCount,
                (mask & 0x20000000) != 0 ? source.handoffBridgeStrokeCount : handoffBridgeStrokeCount,
                source.coalescedUpdateCount,
                source.droppedInvalidatedUpdateCount,
                source.followUpDrawCount,
                source.staleCallbackCount,
                source.retainedHandoffScheduledCount,
                source.retainedHandoffCompletedCount,
                source.retainedHandoffCoalescedCount,
                source.retainedHandoffMismatchCount,
                source.maxRevisionLag,
                source.maxSnapshotAgeMs,
                source.finalRevision,
                source.retainedRevision,
                source.pendingInvariantViolationCount,
                source.managedClearDeferredCount);
    }

    /**
     * Two snapshots are equal only when all 44 fields match; the class is final, so the instanceof
     * test cannot admit a subclass that carries extra state.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof FrameTimings)) {
            return false;
        }
        FrameTimings other = (FrameTimings) o;
        // Fields are compared in declaration order, and the first difference returns false without
        // reading any later field.
        if (uploadUs != other.uploadUs) {
            return false;
        }
        if (drawUs != other.drawUs) {
            return false;
        }
        if (retainedMeshCount != other.retainedMeshCount) {
            return false;
        }
        if (clearLatencyFrames != other.clearLatencyFrames) {
            return false;
        }
        if (renderFailureCount != other.renderFailureCount) {
            return false;
        }
        if (meshUpdateCount != other.meshUpdateCount) {
            return false;
        }
        if (frontDrawScheduledCount != other.frontDrawScheduledCount) {
            return false;
        }
        if (frontDrawCompletedCount != other.frontDrawCompletedCount) {
            return false;
        }
        if (offscreenRenderCount != other.offscreenRenderCount) {
            return false;
        }
        if (frontCopyCount != other.frontCopyCount) {
            return false;
        }
        if (frontCopyPixelCount != other.frontCopyPixelCount) {
            return false;
        }
        if (frontPresentSkippedCount != other.frontPresentSkippedCount) {
            return false;
        }
        if (frontVisibleClearCount != other.frontVisibleClearCount) {
            return false;
        }
        if (compositorResizeCount != other.compositorResizeCount) {
            return false;
        }
        if (compositorRetryableFailureCount != other.compositorRetryableFailureCount) {
            return false;
        }
        if (compositorFatalFailureCount != other.compositorFatalFailureCount) {
            return false;
        }
        if (maxFrontCopyCoveragePpm != other.maxFrontCopyCoveragePpm) {
            return false;
        }
        if (offscreenRenderCpuUs != other.offscreenRenderCpuUs) {
            return false;
        }
        if (frontCopyCpuUs != other.frontCopyCpuUs) {
            return false;
        }
        if (frontCopyCpuP95Us != other.frontCopyCpuP95Us) {
            return false;
        }
        if (frontPresentationCpuP95Us != other.frontPresentationCpuP95Us) {
            return false;
        }
        if (fallbackHideRenderCompleteMaxUs != other.fallbackHideRenderCompleteMaxUs) {
            return false;
        }
        if (offscreenGpuUs != other.offscreenGpuUs) {
            return false;
        }
        if (offscreenGpuP95Us != other.offscreenGpuP95Us) {
            return false;
        }
        if (offscreenGpuSampleCount != other.offscreenGpuSampleCount) {
            return false;
        }
        if (frontCopyGpuUs != other.frontCopyGpuUs) {
            return false;
        }
        if (frontCopyGpuP95Us != other.frontCopyGpuP95Us) {
            return false;
        }
        if (frontCopyGpuSampleCount != other.frontCopyGpuSampleCount) {
            return false;
        }
        if (androidxParamQueueClearCount != other.androidxParamQueueClearCount) {
            return false;
        }
        if (handoffBridgeStrokeCount != other.handoffBridgeStrokeCount) {
            return false;
        }
        if (coalescedUpdateCount != other.coalescedUpdateCount) {
            return false;
        }
        if (droppedInvalidatedUpdateCount != other.droppedInvalidatedUpdateCount) {
            return false;
        }
        if (followUpDrawCount != other.followUpDrawCount) {
            return false;
        }
        if (staleCallbackCount != other.staleCallbackCount) {
            return false;
        }
        if (retainedHandoffScheduledCount != other.retainedHandoffScheduledCount) {
            return false;
        }
        if (retainedHandoffCompletedCount != other.retainedHandoffCompletedCount) {
            return false;
        }
        if (retainedHandoffCoalescedCount != other.retainedHandoffCoalescedCount) {
            return false;
        }
        if (retainedHandoffMismatchCount != other.retainedHandoffMismatchCount) {
            return false;
        }
        if (maxRevisionLag != other.maxRevisionLag) {
            return false;
        }
        if (maxSnapshotAgeMs != other.maxSnapshotAgeMs) {
            return false;
        }
        if (finalRevision != other.finalRevision) {
            return false;
        }
        if (retainedRevision != other.retainedRevision) {
            return false;
        }
        if (pendingInvariantViolationCount != other.pendingInvariantViolationCount) {
            return false;
        }
        return managedClearDeferredCount == other.managedClearDeferredCount;
    }

    @Override
    public final int hashCode() {
        // The hash starts as uploadUs times 31. Each further field is then passed to a helper
        // together with the running result and 31, and managedClearDeferredCount is added at the
        // end. Every field that equals compares is fed in here, so a field added to equals must be
        // added here too.
        int result = Long.hashCode(uploadUs) * 31;
        result = HashMix.mix(drawUs, result, 31);
        // The three int fields use a separate helper from the long fields; keep that pairing in
        // step if a field's type changes.
        result = android.support.v4.media.session.a.j(retainedMeshCount, result, 31);
        result = android.support.v4.media.session.a.j(clearLatencyFrames, result, 31);
        result = android.support.v4.media.session.a.j(renderFailureCount, result, 31);
        result = HashMix.mix(meshUpdateCount, result, 31);
        result = HashMix.mix(frontDrawScheduledCount, result, 31);
        result = HashMix.mix(frontDrawCompletedCount, result, 31);
        result = HashMix.mix(offscreenRenderCount, result, 31);
        result = HashMix.mix(frontCopyCount, result, 31);
        result = HashMix.mix(frontCopyPixelCount, result, 31);
        result = HashMix.mix(frontPresentSkippedCount, result, 31);
        result = HashMix.mix(frontVisibleClearCount, result, 31);
        result = HashMix.mix(compositorResizeCount, result, 31);
        result = HashMix.mix(compositorRetryableFailureCount, result, 31);
        result = HashMix.mix(compositorFatalFailureCount, result, 31);
        result = HashMix.mix(maxFrontCopyCoveragePpm, result, 31);
        result = HashMix.mix(offscreenRenderCpuUs, result, 31);
        result = HashMix.mix(frontCopyCpuUs, result, 31);
        result = HashMix.mix(frontCopyCpuP95Us, result, 31);
        result = HashMix.mix(frontPresentationCpuP95Us, result, 31);
        result = HashMix.mix(fallbackHideRenderCompleteMaxUs, result, 31);
        result = HashMix.mix(offscreenGpuUs, result, 31);
        result = HashMix.mix(offscreenGpuP95Us, result, 31);
        result = HashMix.mix(offscreenGpuSampleCount, result, 31);
        result = HashMix.mix(frontCopyGpuUs, result, 31);
        result = HashMix.mix(frontCopyGpuP95Us, result, 31);
        result = HashMix.mix(frontCopyGpuSampleCount, result, 31);
        result = HashMix.mix(androidxParamQueueClearCount, result, 31);
        result = HashMix.mix(handoffBridgeStrokeCount, result, 31);
        result = HashMix.mix(coalescedUpdateCount, result, 31);
        result = HashMix.mix(droppedInvalidatedUpdateCount, result, 31);
        result = HashMix.mix(followUpDrawCount, result, 31);
        result = HashMix.mix(staleCallbackCount, result, 31);
        result = HashMix.mix(retainedHandoffScheduledCount, result, 31);
        result = HashMix.mix(retainedHandoffCompletedCount, result, 31);
        result = HashMix.mix(retainedHandoffCoalescedCount, result, 31);
        result = HashMix.mix(retainedHandoffMismatchCount, result, 31);
        result = HashMix.mix(maxRevisionLag, result, 31);
        result = HashMix.mix(maxSnapshotAgeMs, result, 31);
        result = HashMix.mix(finalRevision, result, 31);
        result = HashMix.mix(retainedRevision, result, 31);
        result = HashMix.mix(pendingInvariantViolationCount, result, 31);
        return Long.hashCode(managedClearDeferredCount) + result;
    }

    @Override
    public final String toString() {
        // The text begins with the label StrokeRenderCounters( rather than the class name and
        // lists every field as name=value in declaration order. Each appendField call receives one
        // field's label and value plus the label of the next field, whose value the following
        // append line supplies, so inserting a field means editing the neighbouring pair of calls.
        StringBuilder builder = StringBuilders.start(uploadUs, "StrokeRenderCounters(uploadUs=", ", drawUs=");
        builder.append(drawUs);
        builder.append(", retainedMeshCount=");
        builder.append(retainedMeshCount);
        builder.append(", clearLatencyFrames=");
        builder.append(clearLatencyFrames);
        builder.append(", renderFailureCount=");
        builder.append(renderFailureCount);
        StringBuilders.appendField(builder, ", meshUpdateCount=", meshUpdateCount, ", frontDrawScheduledCount=");
        builder.append(frontDrawScheduledCount);
        StringBuilders.appendField(builder, ", frontDrawCompletedCount=", frontDrawCompletedCount, ", offscreenRenderCount=");
        builder.append(offscreenRenderCount);
        StringBuilders.appendField(builder, ", frontCopyCount=", frontCopyCount, ", frontCopyPixelCount=");
        builder.append(frontCopyPixelCount);
        StringBuilders.appendField(builder, ", frontPresentSkippedCount=", frontPresentSkippedCount, ", frontVisibleClearCount=");
        builder.append(frontVisibleClearCount);
        StringBuilders.appendField(builder, ", compositorResizeCount=", compositorResizeCount, ", compositorRetryableFailureCount=");
        builder.append(compositorRetryableFailureCount);
        StringBuilders.appendField(builder, ", compositorFatalFailureCount=", compositorFatalFailureCount, ", maxFrontCopyCoveragePpm=");
        builder.append(maxFrontCopyCoveragePpm);
        StringBuilders.appendField(builder, ", offscreenRenderCpuUs=", offscreenRenderCpuUs, ", frontCopyCpuUs=");
        builder.append(frontCopyCpuUs);
        StringBuilders.appendField(builder, ", frontCopyCpuP95Us=", frontCopyCpuP95Us, ", frontPresentationCpuP95Us=");
        builder.append(frontPresentationCpuP95Us);
        StringBuilders.appendField(builder, ", fallbackHideRenderCompleteMaxUs=", fallbackHideRenderCompleteMaxUs, ", offscreenGpuUs=");
        builder.append(offscreenGpuUs);
        StringBuilders.appendField(builder, ", offscreenGpuP95Us=", offscreenGpuP95Us, ", offscreenGpuSampleCount=");
        builder.append(offscreenGpuSampleCount);
        StringBuilders.appendField(builder, ", frontCopyGpuUs=", frontCopyGpuUs, ", frontCopyGpuP95Us=");
        builder.append(frontCopyGpuP95Us);
        StringBuilders.appendField(builder, ", frontCopyGpuSampleCount=", frontCopyGpuSampleCount, ", androidxParamQueueClearCount=");
        builder.append(androidxParamQueueClearCount);
        StringBuilders.appendField(builder, ", handoffBridgeStrokeCount=", handoffBridgeStrokeCount, ", coalescedUpdateCount=");
        builder.append(coalescedUpdateCount);
        StringBuilders.appendField(builder, ", droppedInvalidatedUpdateCount=", droppedInvalidatedUpdateCount, ", followUpDrawCount=");
        builder.append(followUpDrawCount);
        StringBuilders.appendField(builder, ", staleCallbackCount=", staleCallbackCount, ", retainedHandoffScheduledCount=");
        builder.append(retainedHandoffScheduledCount);
        StringBuilders.appendField(builder, ", retainedHandoffCompletedCount=", retainedHandoffCompletedCount, ", retainedHandoffCoalescedCount=");
        builder.append(retainedHandoffCoalescedCount);
        StringBuilders.appendField(builder, ", retainedHandoffMismatchCount=", retainedHandoffMismatchCount, ", maxRevisionLag=");
        builder.append(maxRevisionLag);
        StringBuilders.appendField(builder, ", maxSnapshotAgeMs=", maxSnapshotAgeMs, ", finalRevision=");
        builder.append(finalRevision);
        StringBuilders.appendField(builder, ", retainedRevision=", retainedRevision, ", pendingInvariantViolationCount=");
        // The last field is appended directly rather than through appendField, and a closing
        // parenthesis ends the text.
        return builder.append(pendingInvariantViolationCount).append(", managedClearDeferredCount=")
                .append(managedClearDeferredCount).append(")").toString();
    }
}
