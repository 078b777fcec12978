/*
 * Immutable snapshot of GPU timing for offscreen rendering and for the front-buffer copy: a total
 * and a P95 value for each, plus how many samples fed them. Two snapshots are equal only when all
 * six longs match, and hashCode and toString cover the same six fields.
 */
package ink.render;

import app.crash.HashMix;
import text.StringBuilders;

public final class GpuTimingSnapshot {
    public final long offscreenGpuTotalUs;
    public final long offscreenGpuP95Us;
    public final long frontCopyGpuTotalUs;
    public final long frontCopyGpuP95Us;
    /**
     * The sample counts sit beside the timings, so two snapshots with equal timings but a
     * different number of samples are not equal.
     */
    public final long offscreenGpuSampleCount;
    public final long frontCopyGpuSampleCount;

    public GpuTimingSnapshot(long offscreenGpuTotalUs, long offscreenGpuP95Us, long frontCopyGpuTotalUs, long frontCopyGpuP95Us, long offscreenGpuSampleCount, long frontCopyGpuSampleCount) {
        this.offscreenGpuTotalUs = offscreenGpuTotalUs;
        this.offscreenGpuP95Us = offscreenGpuP95Us;
        this.frontCopyGpuTotalUs = frontCopyGpuTotalUs;
        this.frontCopyGpuP95Us = frontCopyGpuP95Us;
        this.offscreenGpuSampleCount = offscreenGpuSampleCount;
        this.frontCopyGpuSampleCount = frontCopyGpuSampleCount;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof GpuTimingSnapshot)) {
            return false;
        }

        GpuTimingSnapshot gpuTimingSnapshot = (GpuTimingSnapshot) object;

        // Fields are checked in declaration order and the first mismatch returns false, so both
        // P95 values and both sample counts must match as well as the totals.
        if (this.offscreenGpuTotalUs != gpuTimingSnapshot.offscreenGpuTotalUs) {
            return false;
        }

        if (this.offscreenGpuP95Us != gpuTimingSnapshot.offscreenGpuP95Us) {
            return false;
        }

        if (this.frontCopyGpuTotalUs != gpuTimingSnapshot.frontCopyGpuTotalUs) {
            return false;
        }

        if (this.frontCopyGpuP95Us != gpuTimingSnapshot.frontCopyGpuP95Us) {
            return false;
        }

        return this.offscreenGpuSampleCount == gpuTimingSnapshot.offscreenGpuSampleCount && this.frontCopyGpuSampleCount == gpuTimingSnapshot.frontCopyGpuSampleCount;
    }

    @Override
    public final int hashCode() {
        // offscreenGpuTotalUs seeds the hash times 31, the next four fields go through
        // HashMix.mixLong with factor 31, and frontCopyGpuSampleCount is added last with no
        // multiply, matching the set of fields equals compares.
        int result = Long.hashCode(this.offscreenGpuTotalUs) * 31;
        result = HashMix.mixLong(this.offscreenGpuP95Us, result, 31);
        result = HashMix.mixLong(this.frontCopyGpuTotalUs, result, 31);
        result = HashMix.mixLong(this.frontCopyGpuP95Us, result, 31);
        result = HashMix.mixLong(this.offscreenGpuSampleCount, result, 31);
        return Long.hashCode(this.frontCopyGpuSampleCount) + result;
    }

    @Override
    public final String toString() {
        // The text begins with the label Snapshot rather than the class name, followed by the six
        // fields in declaration order.
        StringBuilder builder = StringBuilders.startWith(this.offscreenGpuTotalUs, "Snapshot(offscreenGpuTotalUs=", ", offscreenGpuP95Us=");
        builder.append(this.offscreenGpuP95Us);
        StringBuilders.appendLabeled(builder, ", frontCopyGpuTotalUs=", this.frontCopyGpuTotalUs, ", frontCopyGpuP95Us=");
        builder.append(this.frontCopyGpuP95Us);
        StringBuilders.appendLabeled(builder, ", offscreenGpuSampleCount=", this.offscreenGpuSampleCount, ", frontCopyGpuSampleCount=");
        return android.support.v4.media.session.a.p(builder, this.frontCopyGpuSampleCount, ")");
    }
}
