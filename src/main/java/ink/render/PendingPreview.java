/*
 * Immutable value holding a stroke's identifiers, its mesh, prediction and final flags, a display
 * transform and an optional final resolution handler. equals, hashCode and toString work over all
 * eight fields, so two instances built from the same values compare equal.
 */
package ink.render;

import app.crash.HashMix;
import text.StringBuilders;
import app.webbridge.WebBridgeHandler;

public final class PendingPreview {
    public final long strokeId;
    public final long generation;
    public final long revision;
    public final TriangleMesh mesh;
    public final boolean hasPredictedTail;
    public final boolean isFinal;
    public final NativeMeshDisplayTransform displayTransform;
    /**
     * May be null; equals compares it null-safely, and a null value adds 0 to the hash.
     */
    public final WebBridgeHandler finalResolution;

    public PendingPreview(long strokeId, long generation, long revision, TriangleMesh mesh, boolean hasPredictedTail,
                          boolean isFinal, NativeMeshDisplayTransform displayTransform,
                          WebBridgeHandler finalResolution) {
        this.strokeId = strokeId;
        this.generation = generation;
        this.revision = revision;
        this.mesh = mesh;
        this.hasPredictedTail = hasPredictedTail;
        this.isFinal = isFinal;
        this.displayTransform = displayTransform;
        this.finalResolution = finalResolution;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingPreview)) {
            return false;
        }
        PendingPreview other = (PendingPreview) obj;
        // mesh is compared with equals and must be non-null here; displayTransform and
        // finalResolution are compared null-safely.
        return strokeId == other.strokeId
                && generation == other.generation
                && revision == other.revision
                && mesh.equals(other.mesh)
                && hasPredictedTail == other.hasPredictedTail
                && isFinal == other.isFinal
                && kotlin.jvm.internal.Intrinsics.areEqual(displayTransform, other.displayTransform)
                && kotlin.jvm.internal.Intrinsics.areEqual(finalResolution, other.finalResolution);
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, so equal instances, which
        // match on every field, get equal hashes.
        int hash = Long.hashCode(strokeId) * 31;
        hash = HashMix.mixLong(generation, hash, 31);
        hash = HashMix.mixLong(revision, hash, 31);
        hash = android.support.v4.media.session.a.k(android.support.v4.media.session.a.k((mesh.hashCode() + hash) * 31, 31,
                hasPredictedTail), 31, isFinal);
        hash = (displayTransform.hashCode() + hash) * 31;
        WebBridgeHandler resolution = this.finalResolution;
        return hash + (resolution == null ? 0 : resolution.hashCode());
    }

    @Override
    public String toString() {
        // Renders every field in declaration order, ending with finalResolution and a closing
        // parenthesis.
        StringBuilder builder = StringBuilders.startWith(strokeId, "PendingPreview(strokeId=", ", generation=");
        builder.append(generation);
        StringBuilders.appendField(builder, ", revision=", revision, ", mesh=");
        return builder.append(mesh).append(", hasPredictedTail=").append(hasPredictedTail).append(", isFinal=").append(isFinal)
                .append(", displayTransform=").append(displayTransform).append(", finalResolution=").append(finalResolution)
                .append(")").toString();
    }
}
