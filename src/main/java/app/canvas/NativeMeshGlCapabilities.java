/*
 * Value type that records whether GL derivatives are supported; surface-mode support is fixed at
 * true and shows up only in hashCode and toString.
 */
package app.canvas;

public final class NativeMeshGlCapabilities {
    public final boolean derivativesSupported;

    public NativeMeshGlCapabilities(boolean derivativesSupported) {
        this.derivativesSupported = derivativesSupported;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NativeMeshGlCapabilities) {
                NativeMeshGlCapabilities type = (NativeMeshGlCapabilities) other;
                return this.derivativesSupported == type.derivativesSupported;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The constant true term stands for the fixed surface-mode flag and keeps the two-field
        // hash form. It shifts every hash by the same amount, so equal instances still hash alike.
        return Boolean.hashCode(this.derivativesSupported) + (Boolean.hashCode(true) * 31);
    }

    public final String toString() {
        boolean derivativesSupported = this.derivativesSupported;
        return "NativeMeshGlCapabilities(surfaceModeSupported=true, derivativesSupported=" + derivativesSupported + ")";
    }
}
