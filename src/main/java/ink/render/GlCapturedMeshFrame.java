/*
 * Immutable value tying a stroke's mesh to its stroke id, generation, revision and acceptance
 * time, with equality, hashing and text built from all five fields.
 */
package ink.render;

import app.crash.HashMix;
import text.StringBuilders;

public final class GlCapturedMeshFrame {
    public final long strokeId;
    public final long generation;
    public final long revision;
    public final long acceptedAtNanos;
    /**
     * Must be non-null, because equals and hashCode both call methods on it.
     */
    public final InkMesh params;

    public GlCapturedMeshFrame(long strokeId, long generation, long revision, long acceptedAtNanos, InkMesh params) {
        this.strokeId = strokeId;
        this.generation = generation;
        this.revision = revision;
        this.acceptedAtNanos = acceptedAtNanos;
        this.params = params;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof GlCapturedMeshFrame)) {
            return false;
        }

        GlCapturedMeshFrame glcapturedmeshframe = (GlCapturedMeshFrame) object;

        // The four long fields are compared first and params last, so the call into InkMesh.equals
        // runs only when every id, generation, revision and time already match.
        if (this.strokeId != glcapturedmeshframe.strokeId) {
            return false;
        }

        if (this.generation != glcapturedmeshframe.generation) {
            return false;
        }

        if (this.revision != glcapturedmeshframe.revision) {
            return false;
        }

        return this.acceptedAtNanos == glcapturedmeshframe.acceptedAtNanos && this.params.equals(glcapturedmeshframe.params);
    }

    @Override
    public final int hashCode() {
        // The fields are folded in the same order equals checks them: strokeId seeds the hash
        // times 31, the middle three go through HashMix.mixLong with factor 31, and the params
        // hash is added with no final multiply, so equal frames always hash alike.
        int result = Long.hashCode(this.strokeId) * 31;
        result = HashMix.mixLong(this.generation, result, 31);
        result = HashMix.mixLong(this.revision, result, 31);
        result = HashMix.mixLong(this.acceptedAtNanos, result, 31);
        return this.params.hashCode() + result;
    }

    @Override
    public final String toString() {
        // StringBuilders helpers interleave each label with its value, keeping declaration order
        // in the output.
        StringBuilder builder = StringBuilders.startWith(this.strokeId, "GlCapturedMeshFrame(strokeId=", ", generation=");
        builder.append(this.generation);
        StringBuilders.appendLabeled(builder, ", revision=", this.revision, ", acceptedAtNanos=");
        return builder.append(this.acceptedAtNanos).append(", param=").append(this.params).append(")").toString();
    }
}
