/*
 * ProofOutcome variant that holds one reason string. Two instances are equal when their reasons
 * are equal, and the hash is the reason's hash.
 */
package app.canvas;

public final class Invalidated implements ProofOutcome {
    public final String reason;

    public Invalidated(String str) {
        // A null reason throws NullPointerException here, so hashCode can use the reason without a
        // check.
        str.getClass();
        this.reason = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Invalidated) && kotlin.jvm.internal.Intrinsics.areEqual(this.reason, ((Invalidated) obj).reason);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return android.support.v4.media.session.a.n("Invalidated(reason=", this.reason, ")");
    }
}
