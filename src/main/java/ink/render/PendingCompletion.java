/*
 * Value holding a completion callback for a target sequence together with two flags; equality and
 * hash cover all four fields.
 */
package ink.render;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PendingCompletion {
    /**
     * The constructor casts the Function1 to Lambda, so a Function1 that is not a Lambda throws
     * ClassCastException.
     */
    public final Lambda callback;
    public final boolean drainDrawUs;
    public final boolean waitsForPresentation;
    public final long targetSequence;

    public PendingCompletion(long targetSequence, boolean drainDrawUs, boolean waitsForPresentation, Function1 callback) {
        this.targetSequence = targetSequence;
        this.drainDrawUs = drainDrawUs;
        this.waitsForPresentation = waitsForPresentation;
        this.callback = (Lambda) callback;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingCompletion)) {
            return false;
        }
        PendingCompletion pending = (PendingCompletion) obj;
        // The cheap field checks come first; the callback is compared last with its own equals.
        if (this.targetSequence != pending.targetSequence) {
            return false;
        }
        if (this.drainDrawUs != pending.drainDrawUs) {
            return false;
        }
        if (this.waitsForPresentation != pending.waitsForPresentation) {
            return false;
        }
        return this.callback.equals(pending.callback);
    }

    @Override
    public final int hashCode() {
        // The callback's hash is added, not multiplied in, after the other three fields are
        // combined.
        int k = android.support.v4.media.session.a.k(android.support.v4.media.session.a.k(Long.hashCode(this.targetSequence) * 31, 31, this.drainDrawUs), 31, this.waitsForPresentation);
        return this.callback.hashCode() + k;
    }

    @Override
    public final String toString() {
        String toString;
        toString = "PendingCompletion(targetSequence=" + this.targetSequence + ", drainDrawUs=" + this.drainDrawUs + ", waitsForPresentation=" + this.waitsForPresentation + ", callback=" + this.callback + ")";
        return toString;
    }
}
