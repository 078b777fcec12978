/*
 * Value object for a native mesh bind acknowledgement that holds a bound flag, a stroke ID, a
 * token and an accepted sample sequence number; equals, hashCode and toString all cover those four
 * fields.
 */
package ink.render;

import app.crash.HashMix;

public final class NativeMeshBindAck {
    public final boolean bound;
    public final long androidStrokeId;
    public final StrokeTokenAddress token;
    public final long acceptedThroughSampleSeq;

    public NativeMeshBindAck(boolean bound, long androidStrokeId, StrokeTokenAddress token,
                             long acceptedThroughSampleSeq) {
        this.bound = bound;
        this.androidStrokeId = androidStrokeId;
        this.token = token;
        this.acceptedThroughSampleSeq = acceptedThroughSampleSeq;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity returns true at the end; any other object must be a NativeMeshBindAck with all
        // four fields equal, and areEqual compares the tokens so that two null tokens count as
        // equal.
        if (this != o) {
            if (o instanceof NativeMeshBindAck) {
                NativeMeshBindAck other = (NativeMeshBindAck) o;
                if (bound == other.bound && androidStrokeId == other.androidStrokeId
                        && kotlin.jvm.internal.Intrinsics.areEqual(token, other.token)
                        && acceptedThroughSampleSeq == other.acceptedThroughSampleSeq) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(bound) * 31;
        result = HashMix.mix(androidStrokeId, result, 31);
        // Unlike equals, this calls token.hashCode() directly, so hashing needs a non-null token.
        result = (token.hashCode() + result) * 31;
        return Long.hashCode(acceptedThroughSampleSeq) + result;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.p(new StringBuilder("NativeMeshBindAck(bound=").append(bound)
                .append(", androidStrokeId=").append(androidStrokeId).append(", token=").append(token)
                .append(", acceptedThroughSampleSeq="), acceptedThroughSampleSeq, ")");
    }
}
