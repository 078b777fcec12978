package app.canvas;

/**
 * Proof outcome carrying a reason string. Equality and hash depend on the reason alone.
 */
public final class Invalidated implements ProofOutcome {
    public final String getLastFinishedOrDefault;

    public Invalidated(String str) {
        // The reason must not be null, because getClass throws NullPointerException otherwise.
        str.getClass();
        this.getLastFinishedOrDefault = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Invalidated) && t9.g_2.a(this.getLastFinishedOrDefault, ((Invalidated) obj).getLastFinishedOrDefault);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.getLastFinishedOrDefault.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return android.support.v4.media.session.a.n("Invalidated(reason=", this.getLastFinishedOrDefault, ")");
    }
}
