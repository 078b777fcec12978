/*
 * SessionProvider value that pairs a rotation session with a reason string held in
 * getCurrentSession. Equality, hashing and toString all cover both fields.
 */
package app.canvas;

public final class CancelledSession implements SessionProvider {
    public final String getCurrentSession;
    public final CanvasRotationSession session;

    public CancelledSession(CanvasRotationSession canvasRotationSession, String str) {
        // getClass() throws NullPointerException on a null session. The reason string gets no such
        // check, yet equals and hashCode call methods on it, so it must be non-null.
        canvasRotationSession.getClass();
        this.session = canvasRotationSession;
        this.getCurrentSession = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancelledSession)) {
            return false;
        }
        CancelledSession cancelledSession = (CancelledSession) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.session, cancelledSession.session) && this.getCurrentSession.equals(cancelledSession.getCurrentSession);
    }

    @Override // app.canvas.SessionProvider
    public final CanvasRotationSession getSession() {
        return this.session;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int iHashCode = this.session.hashCode();
        // Session hash × 31 plus reason hash, so any two instances that are equal hash alike.
        return this.getCurrentSession.hashCode() + (iHashCode * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Cancelled(session=" + this.session + ", reason=" + this.getCurrentSession + ")";
    }
}
