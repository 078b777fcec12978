/*
 * Keeps the retry bookkeeping for a render attempt bounded by a start and an end sequence.
 * recordFailure counts failures and chooses a RetryDecision, matches and isCurrent test the stored
 * bounds, and reset returns every field to its initial state. The fields are public, and only
 * reset is synchronized.
 */
package ink.render;

public final class AttemptState {
    public Long endSequence;
    public Long startSequence;
    public int attempts;
    public boolean exhausted;
    public boolean failedOnce;
    public MeshRenderFailure pendingFailure;

    public final synchronized void reset() {
        this.startSequence = null;
        this.endSequence = null;
        this.pendingFailure = null;
        this.attempts = 0;
        this.exhausted = false;
        this.failedOnce = false;
    }

    /**
     * True only when both bounds are set and equal the arguments; if either bound is null, the
     * result is false.
     */
    public final boolean matches(long l, long l2) {
        Long l3 = this.startSequence;
        if (l3 != null && l3 == l) {
            l3 = this.endSequence;
            if (l3 != null && l3 == l2) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while the current attempt is the one that started at the given sequence. A null start
     * gives false.
     */
    public final boolean isCurrent(long l) {
        Long l2 = this.startSequence;
        return l2 != null && l2 == l;
    }

    /**
     * Attempts 1 and 2 return RefreshRateController.INSTANCE. From the third attempt on, the span
     * is marked exhausted and pendingFailure is cleared. The first exhaustion sets failedOnce and
     * wraps the failure in a ProducerExtent; later ones return SurfaceControlHandle.INSTANCE until
     * reset clears failedOnce.
     */
    public final RetryDecision recordFailure(MeshRenderFailure meshRenderFailure) {
        this.attempts = this.attempts + 1;
        RetryDecision decision;
        if (this.attempts < 3) {
            decision = RefreshRateController.INSTANCE;
        } else {
            this.exhausted = true;
            this.pendingFailure = null;
            if (this.failedOnce) {
                decision = SurfaceControlHandle.INSTANCE;
            } else {
                this.failedOnce = true;
                decision = new ProducerExtent(meshRenderFailure);
            }
        }
        return decision;
    }
}
