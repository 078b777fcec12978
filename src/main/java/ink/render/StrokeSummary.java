/*
 * Immutable per-stroke report: the backend used and the one requested, mesh vertex and index
 * counts, an optional fallback reason, and long counters about empty payloads and predicted
 * frames. The six-argument constructor sets every counter after emptyStrokePayloadCount to zero.
 * equals and hashCode cover all twelve fields. fallbackReason is the only field that may be null,
 * because hashCode calls hashCode on both backend fields.
 */
package ink.render;

import kotlin.jvm.internal.Intrinsics;
import app.crash.HashMix;
import text.StringBuilders;

public final class StrokeSummary {
    /**
     * Compared with != in equals, so two summaries match only when they hold the very same backend
     * object.
     */
    public final RenderTarget backend;
    public final int vertexCount;
    public final int indexCount;
    /**
     * May be null: equals uses a null-aware compare, and hashCode counts a null value as 0.
     */
    public final String fallbackReason;
    public final RenderTarget requestedBackend;
    /**
     * This and the six counters after it are longs; with the short constructor, everything after
     * this one is 0.
     */
    public final long emptyStrokePayloadCount;
    public final long predictedTailFrameCount;
    public final long retainedPredictedSkipCount;
    public final long finalPredictedTailViolationCount;
    public final long meshPredictionPostTerminalRejectedFrameCount;
    public final long meshPredictionPostTerminalDisplayViolationCount;
    public final long meshPredictionStaleGenerationDropCount;

    public StrokeSummary(RenderTarget backend, int vertexCount, int indexCount, String fallbackReason, RenderTarget requestedBackend, long emptyStrokePayloadCount, long predictedTailFrameCount, long retainedPredictedSkipCount, long finalPredictedTailViolationCount, long meshPredictionPostTerminalRejectedFrameCount, long meshPredictionPostTerminalDisplayViolationCount, long meshPredictionStaleGenerationDropCount) {
        this.backend = backend;
        this.vertexCount = vertexCount;
        this.indexCount = indexCount;
        this.fallbackReason = fallbackReason;
        this.requestedBackend = requestedBackend;
        this.emptyStrokePayloadCount = emptyStrokePayloadCount;
        this.predictedTailFrameCount = predictedTailFrameCount;
        this.retainedPredictedSkipCount = retainedPredictedSkipCount;
        this.finalPredictedTailViolationCount = finalPredictedTailViolationCount;
        this.meshPredictionPostTerminalRejectedFrameCount = meshPredictionPostTerminalRejectedFrameCount;
        this.meshPredictionPostTerminalDisplayViolationCount = meshPredictionPostTerminalDisplayViolationCount;
        this.meshPredictionStaleGenerationDropCount = meshPredictionStaleGenerationDropCount;
    }

    /**
     * For callers that know only the first six values; the six later counters all start at 0, so
     * such a summary equals a full one whose trailing counters are zero.
     */
    public StrokeSummary(RenderTarget backendKind, int vertexCount, int indexCount, String fallbackReason, RenderTarget requestedBackendKind, long emptyStrokePayloadCount) {
        this(backendKind, vertexCount, indexCount, fallbackReason, requestedBackendKind, emptyStrokePayloadCount, 0L, 0L, 0L, 0L, 0L, 0L);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof StrokeSummary)) {
            return false;
        }

        StrokeSummary strokesummary = (StrokeSummary) other;

        // Fields are checked in declaration order and the first mismatch returns false; all twelve
        // must match.
        if (this.backend != strokesummary.backend) {
            return false;
        }

        if (this.vertexCount != strokesummary.vertexCount) {
            return false;
        }

        if (this.indexCount != strokesummary.indexCount) {
            return false;
        }

        if (!Intrinsics.areEqual(this.fallbackReason, strokesummary.fallbackReason)) {
            return false;
        }

        if (this.requestedBackend != strokesummary.requestedBackend) {
            return false;
        }

        if (this.emptyStrokePayloadCount != strokesummary.emptyStrokePayloadCount) {
            return false;
        }

        if (this.predictedTailFrameCount != strokesummary.predictedTailFrameCount) {
            return false;
        }

        if (this.retainedPredictedSkipCount != strokesummary.retainedPredictedSkipCount) {
            return false;
        }

        if (this.finalPredictedTailViolationCount != strokesummary.finalPredictedTailViolationCount) {
            return false;
        }

        if (this.meshPredictionPostTerminalRejectedFrameCount != strokesummary.meshPredictionPostTerminalRejectedFrameCount) {
            return false;
        }

        return this.meshPredictionPostTerminalDisplayViolationCount == strokesummary.meshPredictionPostTerminalDisplayViolationCount && this.meshPredictionStaleGenerationDropCount == strokesummary.meshPredictionStaleGenerationDropCount;
    }

    @Override
    public final int hashCode() {
        // Chain with factor 31 in field order. Both backend fields must be non-null here, since
        // their hashCode is called directly.
        int result = this.backend.hashCode() * 31;
        result = android.support.v4.media.session.a.j(this.vertexCount, result, 31);
        result = android.support.v4.media.session.a.j(this.indexCount, result, 31);
        String s = this.fallbackReason;
        // A null fallbackReason adds 0 before the multiply; for a running value R the result is
        // then R times 31.
        result = (result + (s == null ? 0 : s.hashCode())) * 31;
        result = (this.requestedBackend.hashCode() + result) * 31;
        // The seven long counters go through HashMix.mixLong, and the last one is added without a
        // final multiply, the same way the other value classes here end.
        result = HashMix.mixLong(this.emptyStrokePayloadCount, result, 31);
        result = HashMix.mixLong(this.predictedTailFrameCount, result, 31);
        result = HashMix.mixLong(this.retainedPredictedSkipCount, result, 31);
        result = HashMix.mixLong(this.finalPredictedTailViolationCount, result, 31);
        result = HashMix.mixLong(this.meshPredictionPostTerminalRejectedFrameCount, result, 31);
        result = HashMix.mixLong(this.meshPredictionPostTerminalDisplayViolationCount, result, 31);
        return Long.hashCode(this.meshPredictionStaleGenerationDropCount) + result;
    }

    @Override
    public final String toString() {
        // Prints all twelve fields in declaration order, a label before each value, with a null
        // fallbackReason printed as null.
        StringBuilder builder = new StringBuilder("StrokeSummary(backend=");
        builder.append(this.backend);
        builder.append(", vertexCount=");
        builder.append(this.vertexCount);
        builder.append(", indexCount=");
        builder.append(this.indexCount);
        builder.append(", fallbackReason=");
        builder.append(this.fallbackReason);
        builder.append(", requestedBackend=");
        builder.append(this.requestedBackend);
        builder.append(", emptyStrokePayloadCount=");
        builder.append(this.emptyStrokePayloadCount);
        StringBuilders.appendLabeled(builder, ", predictedTailFrameCount=", this.predictedTailFrameCount, ", retainedPredictedSkipCount=");
        builder.append(this.retainedPredictedSkipCount);
        StringBuilders.appendLabeled(builder, ", finalPredictedTailViolationCount=", this.finalPredictedTailViolationCount, ", meshPredictionPostTerminalRejectedFrameCount=");
        builder.append(this.meshPredictionPostTerminalRejectedFrameCount);
        StringBuilders.appendLabeled(builder, ", meshPredictionPostTerminalDisplayViolationCount=", this.meshPredictionPostTerminalDisplayViolationCount,
                ", meshPredictionStaleGenerationDropCount=");
        return android.support.v4.media.session.a.p(builder, this.meshPredictionStaleGenerationDropCount, ")");
    }
}
