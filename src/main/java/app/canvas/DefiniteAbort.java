/*
 * Final pair of a ready value and a snapshot, used as one ReadyOutcome case. getReady returns the
 * first value.
 */
package app.canvas;

public final class DefiniteAbort implements ReadyOutcome {
    public final Object ready;
    public final Object snapshot;

    public DefiniteAbort(Object ready, Object snapshot) {
        this.ready = ready;
        this.snapshot = snapshot;
    }

    @Override
    public final Object getReady() {
        return ready;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DefiniteAbort)) {
            return false;
        }
        DefiniteAbort other = (DefiniteAbort) o;
        // Both fields compare through Intrinsics.areEqual, so two nulls match.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(ready, other.ready)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(snapshot, other.snapshot)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object ready = this.ready;
        // A null field counts as 0, so with both fields null the hash is 0. Otherwise the hash is
        // 31 * hash(ready) + hash(snapshot).
        int result = (ready == null ? 0 : ready.hashCode()) * 31;
        Object snapshot = this.snapshot;
        return result + (snapshot != null ? snapshot.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "DefiniteAbort(ready=" + ready + ", snapshot=" + snapshot + ")";
    }
}
