/*
 * Immutable description of one rotation session: the session id, the surface epoch, the target
 * orientation and window size, and an optional geometry epoch. All six fields take part in
 * equality and hashing.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class CanvasRotationSession {
    public final long sessionId;
    public final long surfaceEpoch;
    public final boolean targetLandscape;
    public final int targetWindowWidth;
    public final int targetWindowHeight;
    /**
     * Boxed so it can be null, and a null value equals only another null and hashes as 0.
     */
    public final Long geometryEpoch;

    public CanvasRotationSession(long sessionId, long surfaceEpoch, boolean targetLandscape, int targetWindowWidth, int targetWindowHeight, Long geometryEpoch) {
        this.sessionId = sessionId;
        this.surfaceEpoch = surfaceEpoch;
        this.targetLandscape = targetLandscape;
        this.targetWindowWidth = targetWindowWidth;
        this.targetWindowHeight = targetWindowHeight;
        this.geometryEpoch = geometryEpoch;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CanvasRotationSession)) return false;
        CanvasRotationSession other = (CanvasRotationSession) o;
        if (this.sessionId != other.sessionId) return false;
        if (this.surfaceEpoch != other.surfaceEpoch) return false;
        if (this.targetLandscape != other.targetLandscape) return false;
        if (this.targetWindowWidth != other.targetWindowWidth) return false;
        if (this.targetWindowHeight != other.targetWindowHeight) return false;
        if (!Intrinsics.areEqual(this.geometryEpoch, other.geometryEpoch)) return false;
        return true;
    }

    public int hashCode() {
        int result = ((Long)this.sessionId).hashCode();
        result = 31 * result + ((Long)this.surfaceEpoch).hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so landscape and portrait
        // targets with otherwise equal fields hash apart.
        result = 31 * result + ((Boolean)this.targetLandscape).hashCode();
        result = 31 * result + ((Integer)this.targetWindowWidth).hashCode();
        // Example: width 1080 and height 1920 leave 961 times the earlier result plus 1080*31 +
        // 1920 = 35400 before the geometry epoch term.
        result = 31 * result + ((Integer)this.targetWindowHeight).hashCode();
        result = 31 * result + (this.geometryEpoch != null ? this.geometryEpoch.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "CanvasRotationSession(sessionId=" + this.sessionId + ", surfaceEpoch=" + this.surfaceEpoch + ", targetLandscape=" + this.targetLandscape + ", targetWindowWidth=" + this.targetWindowWidth + ", targetWindowHeight=" + this.targetWindowHeight + ", geometryEpoch=" + this.geometryEpoch + ")";
    }
}
