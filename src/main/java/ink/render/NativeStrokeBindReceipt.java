/*
 * Pairs an integer status with a display transform, compared and hashed by value.
 */
package ink.render;

public final class NativeStrokeBindReceipt {

    /**
     * Must not be null, because equals and hashCode both call methods on it.
     */
    public final NativeMeshDisplayTransform displayTransform;
    public final int status;

    public NativeStrokeBindReceipt(int status, NativeMeshDisplayTransform displayTransform) {
        this.status = status;
        this.displayTransform = displayTransform;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeStrokeBindReceipt)) {
            return false;
        }
        NativeStrokeBindReceipt nativeStrokeBindReceipt = (NativeStrokeBindReceipt) obj;
        if (this.status != nativeStrokeBindReceipt.status || !this.displayTransform.equals(nativeStrokeBindReceipt.displayTransform)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Integer.hashCode(status) is status itself, so status 2 with a transform hash of 100
        // gives 100 + 62 = 162.
        return this.displayTransform.hashCode() + (Integer.hashCode(this.status) * 31);
    }

    public final String toString() {
        return "NativeStrokeBindReceipt(status=" + this.status + ", displayTransform=" + this.displayTransform + ")";
    }
}
