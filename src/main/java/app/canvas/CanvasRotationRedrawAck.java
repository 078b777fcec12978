/*
 * Immutable acknowledgement of a rotation redraw that names the session, surface epoch, geometry
 * epoch and committed frame id it covers; two acks are equal only when all four longs match.
 */
package app.canvas;

public final class CanvasRotationRedrawAck {
    public final long sessionId;
    public final long surfaceEpoch;
    public final long geometryEpoch;
    public final long committedFrameId;

    public CanvasRotationRedrawAck(long sessionId, long surfaceEpoch, long geometryEpoch, long committedFrameId) {
        this.sessionId = sessionId;
        this.surfaceEpoch = surfaceEpoch;
        this.geometryEpoch = geometryEpoch;
        this.committedFrameId = committedFrameId;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CanvasRotationRedrawAck)) return false;
        CanvasRotationRedrawAck other = (CanvasRotationRedrawAck) o;
        if (this.sessionId != other.sessionId) return false;
        if (this.surfaceEpoch != other.surfaceEpoch) return false;
        if (this.geometryEpoch != other.geometryEpoch) return false;
        if (this.committedFrameId != other.committedFrameId) return false;
        return true;
    }

    public int hashCode() {
        int result = ((Long)this.sessionId).hashCode();
        result = 31 * result + ((Long)this.surfaceEpoch).hashCode();
        result = 31 * result + ((Long)this.geometryEpoch).hashCode();
        // Example: fields 2, 0, 0, 0 hash to 2*31*31*31 = 59582, so the session id is multiplied
        // most and the committed frame id least.
        result = 31 * result + ((Long)this.committedFrameId).hashCode();
        return result;
    }

    public String toString() {
        return "CanvasRotationRedrawAck(sessionId=" + this.sessionId + ", surfaceEpoch=" + this.surfaceEpoch + ", geometryEpoch=" + this.geometryEpoch + ", committedFrameId=" + this.committedFrameId + ")";
    }
}
