/*
 * SessionProvider value that wraps a single rotation session. getSession, equals and hashCode all
 * go through that session, so two instances are equal exactly when their sessions are.
 */
package app.canvas;

public final class ConfigurationCommitted implements SessionProvider {
    public final CanvasRotationSession session;

    /**
     * There is no null check here, but the session must be non-null because equals and hashCode
     * call it directly.
     */
    public ConfigurationCommitted(CanvasRotationSession canvasRotationSession) {
        this.session = canvasRotationSession;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ConfigurationCommitted) && this.session.equals(((ConfigurationCommitted) obj).session);
    }

    @Override // app.canvas.SessionProvider
    public final CanvasRotationSession getSession() {
        return this.session;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.session.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ConfigurationCommitted(session=" + this.session + ")";
    }
}
