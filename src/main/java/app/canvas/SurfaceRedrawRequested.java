/*
 * Value type carrying one non-null CanvasRotationSession as a SessionProvider, with equality, hash
 * code and string form all taken from that session alone.
 */
package app.canvas;

import java.util.Objects;

public final class SurfaceRedrawRequested implements SessionProvider {
    public final CanvasRotationSession session;

    public SurfaceRedrawRequested(CanvasRotationSession canvasRotationSession) {
        Objects.requireNonNull(canvasRotationSession);
        this.session = canvasRotationSession;
    }

    @Override
    public final boolean equals(Object other) {
        // Two instances are equal exactly when their sessions are equal, so requests for equal
        // sessions merge in sets or map keys.
        if (this != other) return (other instanceof SurfaceRedrawRequested) &&
                kotlin.jvm.internal.Intrinsics.areEqual(this.session, ((SurfaceRedrawRequested) other).session);

        return true;
    }

    @Override
    public final CanvasRotationSession getSession() {
        return this.session;
    }
    @Override
    public final int hashCode() {
        return this.session.hashCode();
    }
    @Override
    public final String toString() {
        return "SurfaceRedrawRequested(session=" + this.session + ")";
    }
}
