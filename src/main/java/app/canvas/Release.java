package app.canvas;

import app.crash.HashMix;

/**
 * Rotation gate decision: release the held frames, with the reason, how long frames were held
 * and how many were held.
 */
public final class Release {
    public final String reason;
    public final int holds;
    public final long heldNanos;

    public Release(long j10, String str, int i10) {
        this.reason = str;
        this.heldNanos = j10;
        this.holds = i10;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Release) && this.reason.equals(((Release) obj).reason) && this.heldNanos == ((Release) obj).heldNanos && this.holds == ((Release) obj).holds;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes heldNanos into reason's hash × 31, then adds holds's hash. All three fields
        // take part, matching equals.
        return Integer.hashCode(this.holds) + HashMix.mix(this.heldNanos, this.reason.hashCode() * 31, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Release(reason=" + this.reason + ", heldNanos=" + this.heldNanos + ", holds=" + this.holds + ")";
    }
}
