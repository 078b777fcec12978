/*
 * Immutable pair of frame timing counters and the completion callback to run with them. The pair
 * is compared and hashed over both fields.
 */
package ink.render;

import kotlin.jvm.internal.Intrinsics;

public final class ReadyFinish {

    public final FrameTimings counters;
    public final CompletionCallback callback;

    public ReadyFinish(FrameTimings counters, CompletionCallback callback) {
        super();
        this.counters = counters;
        this.callback = callback;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReadyFinish)) {
            return false;
        } else {
            ReadyFinish finish = (ReadyFinish)other;
            // counters is compared through a null-tolerant check. callback is dereferenced, so it
            // must not be null.
            return Intrinsics.areEqual(this.counters, finish.counters) && this.callback.equals(finish.callback);
        }
    }

    @Override
    public final int hashCode() {
        return this.counters.hashCode() * 31 + this.callback.hashCode();
    }

    @Override
    public final String toString() {
        return "ReadyFinish(counters=" + this.counters + ", callback=" + this.callback + ")";
    }

}
