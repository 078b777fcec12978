/*
 * Immutable frame record for a handoff: producer id, sequence, an invalidated flag, optional
 * content and a buffer transform, with equality over all five fields.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class CanvasHandoffFrame {
    public final long producerId;
    public final long sequence;
    public final boolean invalidated;
    public final CanvasHandoffContent content;
    public final BufferTransform bufferTransform;

    public CanvasHandoffFrame(long producerId, long sequence, boolean invalidated, CanvasHandoffContent content, BufferTransform bufferTransform) {
        this.producerId = producerId;
        this.sequence = sequence;
        this.invalidated = invalidated;
        this.content = content;
        this.bufferTransform = bufferTransform;
    }

    /**
     * content may be null and is compared null-safely; bufferTransform is compared by reference
     * with !=, so frames match only when they hold the same transform instance.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CanvasHandoffFrame)) return false;
        CanvasHandoffFrame other = (CanvasHandoffFrame) o;
        if (this.producerId != other.producerId) return false;
        if (this.sequence != other.sequence) return false;
        if (this.invalidated != other.invalidated) return false;
        if (!Intrinsics.areEqual(this.content, other.content)) return false;
        if (this.bufferTransform != other.bufferTransform) return false;
        return true;
    }

    public int hashCode() {
        int result = ((Long)this.producerId).hashCode();
        result = 31 * result + ((Long)this.sequence).hashCode();
        result = 31 * result + ((Boolean)this.invalidated).hashCode();
        // A null content contributes 0, matching its null-safe comparison.
        result = 31 * result + (this.content != null ? this.content.hashCode() : 0);
        // bufferTransform must be non-null here, because hashCode is called on it without a guard.
        result = 31 * result + this.bufferTransform.hashCode();
        return result;
    }

    public String toString() {
        return "CanvasHandoffFrame(producerId=" + this.producerId + ", sequence=" + this.sequence + ", invalidated=" + this.invalidated + ", content=" + this.content + ", bufferTransform=" + this.bufferTransform + ")";
    }
}
