/*
 * Value object describing a GL render failure for one stroke at a given generation and stage.
 */
package ink.render;

import text.StringBuilders;

public final class MeshRenderFailure {
    public final long strokeId;
    public final long generation;
    public final String stage;

    public MeshRenderFailure(long strokeId, long generation, String str) {
        this.strokeId = strokeId;
        this.generation = generation;
        this.stage = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeshRenderFailure)) {
            return false;
        }
        MeshRenderFailure other = (MeshRenderFailure) obj;
        // Equality covers all three fields, with stage compared by String.equals.
        return this.strokeId == other.strokeId
                && this.generation == other.generation
                && this.stage.equals(other.stage);
    }

    @Override
    public final int hashCode() {
        // The hash folds strokeId, generation, a fixed constant and stage with multiplier 31, so
        // equal failures hash alike.
        return this.stage.hashCode()
                + ((((Long.hashCode(this.generation)
                + (Long.hashCode(this.strokeId) * 31)) * 31)
                + 714519087) * 31);
    }

    public final String toString() {
        StringBuilder j = StringBuilders.of(this.strokeId,
                "MeshRenderFailure(strokeId=", ", generation=");
        j.append(this.generation);
        // The reason text is fixed as glRenderFailure and is not stored in any field, so it plays
        // no part in equals.
        j.append(", reason=glRenderFailure, stage=");
        j.append(this.stage);
        j.append(")");
        return j.toString();
    }
}
