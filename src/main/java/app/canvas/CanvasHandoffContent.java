/*
 * Immutable description of a canvas handoff's content: the document and renderer session it
 * belongs to, its epoch, a faithful flag, ready entries in a map, unready entries in a set, and an
 * optional canonicalThrough epoch. Equality and hashing cover all seven fields.
 */
package app.canvas;

import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class CanvasHandoffContent {
    public final String documentGuid;
    public final long rendererDocumentSessionEpoch;
    public final CanvasHandoffEpoch epoch;
    public final boolean faithful;
    /**
     * ready and unready are stored as the given references, so later changes made through the
     * caller's references show up in equals and hashCode.
     */
    public final Map ready;
    public final Set unready;
    public final CanvasHandoffEpoch canonicalThrough;

    public CanvasHandoffContent(String documentGuid, long rendererDocumentSessionEpoch, CanvasHandoffEpoch epoch, boolean faithful, Map ready, Set unready, CanvasHandoffEpoch canonicalThrough) {
        this.documentGuid = documentGuid;
        this.rendererDocumentSessionEpoch = rendererDocumentSessionEpoch;
        this.epoch = epoch;
        this.faithful = faithful;
        this.ready = ready;
        this.unready = unready;
        this.canonicalThrough = canonicalThrough;
    }

    /**
     * documentGuid, epoch, ready and unready are dereferenced directly and must be non-null; only
     * canonicalThrough is compared null-safely.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CanvasHandoffContent)) return false;
        CanvasHandoffContent other = (CanvasHandoffContent) o;
        if (!this.documentGuid.equals(other.documentGuid)) return false;
        if (this.rendererDocumentSessionEpoch != other.rendererDocumentSessionEpoch) return false;
        if (!this.epoch.equals(other.epoch)) return false;
        if (this.faithful != other.faithful) return false;
        if (!this.ready.equals(other.ready)) return false;
        if (!this.unready.equals(other.unready)) return false;
        if (!Intrinsics.areEqual(this.canonicalThrough, other.canonicalThrough)) return false;
        return true;
    }

    public int hashCode() {
        int result = this.documentGuid.hashCode();
        result = 31 * result + ((Long)this.rendererDocumentSessionEpoch).hashCode();
        result = 31 * result + this.epoch.hashCode();
        result = 31 * result + ((Boolean)this.faithful).hashCode();
        result = 31 * result + this.ready.hashCode();
        result = 31 * result + this.unready.hashCode();
        // A null canonicalThrough hashes as 0; faithful hashes as 1231 for true and 1237 for false
        // through Boolean.hashCode.
        result = 31 * result + (this.canonicalThrough != null ? this.canonicalThrough.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "CanvasHandoffContent(documentGuid=" + this.documentGuid + ", rendererDocumentSessionEpoch=" + this.rendererDocumentSessionEpoch + ", epoch=" + this.epoch + ", faithful=" + this.faithful + ", ready=" + this.ready + ", unready=" + this.unready + ", canonicalThrough=" + this.canonicalThrough + ")";
    }
}
