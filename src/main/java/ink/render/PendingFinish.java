/*
 * Immutable pair of frame timing counters and the completion callback waiting on them. Both fields
 * are dereferenced in equals and hashCode, so neither may be null.
 */
package ink.render;

public final class PendingFinish {

    public final FrameTimings counters;
    public final CompletionCallback callback;

    public PendingFinish(FrameTimings counters, CompletionCallback callback) {
        super();
        this.counters = counters;
        this.callback = callback;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PendingFinish)) {
            return false;
        } else {
            PendingFinish finish = (PendingFinish)other;
            // Both fields must match by their own equals.
            return this.counters.equals(finish.counters) && this.callback.equals(finish.callback);
        }
    }

    @Override
    public final int hashCode() {
        return this.counters.hashCode() * 31 + this.callback.hashCode();
    }

    @Override
    public final String toString() {
        return "PendingFinish(counters=" + this.counters + ", callback=" + this.callback + ")";
    }

}
