/*
 * Groups an EvictEntry, a ReleaseUnderlayTask and a SurfaceCreateCancelAction with a mutable
 * replied flag that starts false.
 */
package app.canvas;

public final class PendingRequest {
    public final EvictEntry cancelPending;
    public final ReleaseUnderlayTask cleanup;
    public final SurfaceCreateCancelAction replyCancelled;
    /**
     * replied is the only mutable field and is part of equals and hashCode, so setting it changes
     * both; an instance kept in a hash-based collection would no longer be found after that
     * change.
     */
    public boolean replied;

    public PendingRequest(EvictEntry cancelPending, ReleaseUnderlayTask cleanup, SurfaceCreateCancelAction replyCancelled) {
        this.cancelPending = cancelPending;
        this.cleanup = cleanup;
        this.replyCancelled = replyCancelled;
        this.replied = false;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PendingRequest)) return false;
        PendingRequest other = (PendingRequest) o;
        // All three callback fields are dereferenced directly and must be non-null.
        if (!this.cancelPending.equals(other.cancelPending)) return false;
        if (!this.cleanup.equals(other.cleanup)) return false;
        if (!this.replyCancelled.equals(other.replyCancelled)) return false;
        if (this.replied != other.replied) return false;
        return true;
    }

    public int hashCode() {
        int result = this.cancelPending.hashCode();
        result = 31 * result + this.cleanup.hashCode();
        result = 31 * result + this.replyCancelled.hashCode();
        result = 31 * result + ((Boolean)this.replied).hashCode();
        return result;
    }

    public String toString() {
        return "Request(cancelPending=" + this.cancelPending + ", cleanup=" + this.cleanup + ", replyCancelled=" + this.replyCancelled + ", replied=" + this.replied + ")";
    }
}
