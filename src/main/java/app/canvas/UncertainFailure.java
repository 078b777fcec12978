/*
 * Failure outcome that still carries its ready value and a snapshot; as a ReadyOutcome, getReady
 * returns the stored ready value, which may be null.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class UncertainFailure implements ReadyOutcome {
    public final Object ready;
    public final Object snapshot;

    public UncertainFailure(Object ready, Object snapshot) {
        this.ready = ready;
        this.snapshot = snapshot;
    }

    @Override
    public Object getReady() {
        return ready;
    }

    /**
     * Both fields are optional and compared null-safely, so two failures with null ready and null
     * snapshot are equal and both hash to 0.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UncertainFailure)) return false;
        UncertainFailure other = (UncertainFailure) o;
        if (!Intrinsics.areEqual(this.ready, other.ready)) return false;
        if (!Intrinsics.areEqual(this.snapshot, other.snapshot)) return false;
        return true;
    }

    public int hashCode() {
        int result = (this.ready != null ? this.ready.hashCode() : 0);
        result = 31 * result + (this.snapshot != null ? this.snapshot.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "UncertainFailure(ready=" + this.ready + ", snapshot=" + this.snapshot + ")";
    }
}
