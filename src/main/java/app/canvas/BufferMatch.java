/*
 * Immutable value that pairs a producer id and sequence with a CanvasHandoffFrame payload and an
 * untyped image, compared and hashed by all four fields.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class BufferMatch {
    public final long producerId;
    public final long sequence;
    public final CanvasHandoffFrame payload;
    public final Object image;

    public BufferMatch(long producerId, long sequence, CanvasHandoffFrame payload, Object image) {
        this.producerId = producerId;
        this.sequence = sequence;
        this.payload = payload;
        this.image = image;
    }

    /**
     * payload is compared with equals directly, so a null payload throws here; image goes through
     * a null-safe comparison, so a null image equals only another null.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BufferMatch)) return false;
        BufferMatch other = (BufferMatch) o;
        if (this.producerId != other.producerId) return false;
        if (this.sequence != other.sequence) return false;
        if (!this.payload.equals(other.payload)) return false;
        if (!Intrinsics.areEqual(this.image, other.image)) return false;
        return true;
    }

    public int hashCode() {
        int result = ((Long)this.producerId).hashCode();
        result = 31 * result + ((Long)this.sequence).hashCode();
        result = 31 * result + this.payload.hashCode();
        // A null image contributes 0, which keeps hashCode consistent with the null-safe equality
        // above.
        result = 31 * result + (this.image != null ? this.image.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "Match(producerId=" + this.producerId + ", sequence=" + this.sequence + ", payload=" + this.payload + ", image=" + this.image + ")";
    }
}
