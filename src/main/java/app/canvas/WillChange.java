/*
 * SessionProvider variant announcing that a canvas rotation session is about to change; it wraps
 * that session and delegates value equality to it.
 */
package app.canvas;

public final class WillChange implements SessionProvider {
    public final CanvasRotationSession session;

    public WillChange(CanvasRotationSession canvasRotationSession) {
        this.session = canvasRotationSession;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WillChange)) {
            return false;
        }
        // A null session would throw here and in hashCode, so the wrapped session must be
        // non-null.
        return this.session.equals(((WillChange) obj).session);
    }

    @Override // app.canvas.SessionProvider
    public final CanvasRotationSession getSession() {
        return this.session;
    }

    @Override
    public final int hashCode() {
        return this.session.hashCode();
    }

    @Override
    public final String toString() {
        return "WillChange(session=" + this.session + ")";
    }
}
