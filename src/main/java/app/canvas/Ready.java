/*
 * UnderlayState variant meaning an underlay snapshot is available; it wraps that snapshot with
 * value equality.
 */
package app.canvas;

public final class Ready implements UnderlayState {
    public final CanvasUnderlaySnapshot snapshot;

    public Ready(CanvasUnderlaySnapshot canvasUnderlaySnapshot) {
        this.snapshot = canvasUnderlaySnapshot;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ready)) {
            return false;
        }
        // Equality delegates to the snapshot, so a null snapshot makes equals and hashCode throw;
        // construct this only with a non-null value.
        return this.snapshot.equals(((Ready) obj).snapshot);
    }

    @Override
    public final int hashCode() {
        return this.snapshot.hashCode();
    }

    @Override
    public final String toString() {
        return "Ready(snapshot=" + this.snapshot + ")";
    }
}
