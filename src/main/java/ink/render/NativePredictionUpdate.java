/*
 * Value pairing an optional CanvasFlags with whether an attempt was made, with equality, hashing
 * and text built from both fields.
 */
package ink.render;

import checks.Equality;

public final class NativePredictionUpdate {

    public final CanvasFlags accepted;
    public final boolean attempted;

    public NativePredictionUpdate(CanvasFlags accepted, boolean attempted) {
        this.accepted = accepted;
        this.attempted = attempted;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativePredictionUpdate)) {
            return false;
        }
        NativePredictionUpdate nativePredictionUpdate = (NativePredictionUpdate) obj;
        return Equality.areEqual(this.accepted, nativePredictionUpdate.accepted) && this.attempted == nativePredictionUpdate.attempted;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        CanvasFlags canvasFlags = this.accepted;
        // accepted may be null and then hashes as 0. Example: null with attempted true gives 0 *
        // 31 + 1231 = 1231, since Boolean.hashCode(true) is 1231.
        return Boolean.hashCode(this.attempted) + ((canvasFlags == null ? 0 : canvasFlags.hashCode()) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "NativePredictionUpdate(accepted=" + this.accepted + ", attempted=" + this.attempted + ")";
    }
}
