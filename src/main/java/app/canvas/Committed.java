/*
 * Immutable pair of a ready value and a snapshot that serves as the committed variant of
 * ReadyOutcome, with value equality over both fields.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class Committed implements ReadyOutcome {
    public final Object ready;
    public final Object snapshot;

    public Committed(Object obj, Object obj2) {
        this.ready = obj;
        this.snapshot = obj2;
    }

    @Override
    public final Object getReady() {
        return this.ready;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Committed)) {
            return false;
        }
        Committed committed = (Committed) obj;
        // Intrinsics.areEqual treats two nulls as equal, so either field may be null here.
        if (!Intrinsics.areEqual(this.ready, committed.ready)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.snapshot, committed.snapshot)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0; for example, a null ready and a snapshot hashing to 5 give 0 * 31
        // + 5 = 5.
        int hashCode;
        Object obj = this.ready;
        int i = 0;
        if (obj == null) {
            hashCode = 0;
        } else {
            hashCode = obj.hashCode();
        }
        int i2 = hashCode * 31;
        Object obj2 = this.snapshot;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        return "Committed(ready=" + this.ready + ", snapshot=" + this.snapshot + ")";
    }
}
