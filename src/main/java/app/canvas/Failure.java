/*
 * Value type wrapping a surface failure reason. Two instances are equal when their reasons are the
 * same reference, and the hash is the reason's hash times 31. toString always prints
 * observation=null.
 */
package app.canvas;

public final class Failure implements Observable {
    public final SurfaceFailureReason reason;

    public Failure(SurfaceFailureReason surfaceFailureReason) {
        this.reason = surfaceFailureReason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failure)) {
            return false;
        }
        Failure failure = (Failure) obj;
        return this.reason == failure.reason;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Failure(reason=" + this.reason + ", observation=" + ((Object) null) + ')';
    }
}
