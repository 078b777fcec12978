/*
 * Immutable value that pairs a canvas pixel extent with a flag saying whether that extent is
 * authoritative; equality and hashing cover both fields.
 */
package app.canvas;

public final class CanvasProducerExtent {
    public final CanvasPixelExtent extent;
    public final boolean authoritative;

    public CanvasProducerExtent(CanvasPixelExtent extent, boolean authoritative) {
        this.extent = extent;
        this.authoritative = authoritative;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CanvasProducerExtent) {
                CanvasProducerExtent type = (CanvasProducerExtent) other;
                return this.extent.equals(type.extent) && this.authoritative == type.authoritative;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the usual multiplier of 31: the extent's hash times 31, plus the boolean's hash.
        // Instances that are equal therefore share a hash.
        return Boolean.hashCode(this.authoritative) + (this.extent.hashCode() * 31);
    }

    public final String toString() {
        String type = String.valueOf(this.extent);
        boolean z = this.authoritative;
        return "CanvasProducerExtent(extent=" + type + ", authoritative=" + z + ")";
    }
}
