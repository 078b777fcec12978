/*
 * Immutable snapshot of an underlay surface: a native handle, its size, the surface epoch and
 * optional surface facts. UnderlaySnapshotCodec.encode turns it into a map.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class CanvasUnderlaySnapshot {
    public final long surfaceHandle;
    public final int width;
    public final int height;
    public final long surfaceEpoch;
    /**
     * May be null: equality compares it null-safely, hashCode counts it as 0, and encode then
     * leaves out the surfaceFacts key.
     */
    public final CanvasSurfaceFacts surfaceFacts;

    public CanvasUnderlaySnapshot(long surfaceHandle, int width, int height, long surfaceEpoch, CanvasSurfaceFacts surfaceFacts) {
        this.surfaceHandle = surfaceHandle;
        this.width = width;
        this.height = height;
        // This epoch is kept apart from any epoch inside surfaceFacts, and encode writes both, so
        // the two may differ in the output.
        this.surfaceEpoch = surfaceEpoch;
        this.surfaceFacts = surfaceFacts;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CanvasUnderlaySnapshot)) return false;
        CanvasUnderlaySnapshot other = (CanvasUnderlaySnapshot) o;
        // The primitive fields are checked first, so snapshots with different handles never reach
        // the surfaceFacts comparison.
        if (this.surfaceHandle != other.surfaceHandle) return false;
        if (this.width != other.width) return false;
        if (this.height != other.height) return false;
        if (this.surfaceEpoch != other.surfaceEpoch) return false;
        if (!Intrinsics.areEqual(this.surfaceFacts, other.surfaceFacts)) return false;
        return true;
    }

    public int hashCode() {
        int result = ((Long)this.surfaceHandle).hashCode();
        result = 31 * result + ((Integer)this.width).hashCode();
        result = 31 * result + ((Integer)this.height).hashCode();
        result = 31 * result + ((Long)this.surfaceEpoch).hashCode();
        result = 31 * result + (this.surfaceFacts != null ? this.surfaceFacts.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "CanvasUnderlaySnapshot(surfaceHandle=" + this.surfaceHandle + ", width=" + this.width + ", height=" + this.height + ", surfaceEpoch=" + this.surfaceEpoch + ", surfaceFacts=" + this.surfaceFacts + ")";
    }
}
