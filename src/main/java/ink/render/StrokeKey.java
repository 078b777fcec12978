/*
 * Pairs a stroke id with its mesh generation as a value key, so one stroke at two generations gets
 * two separate map entries.
 */
package ink.render;

/** A stroke id with the generation of its mesh, as a map key. */
public final class StrokeKey {
    public final long strokeId;
    public final long generation;

    public StrokeKey(long strokeId, long generation) {
        this.strokeId = strokeId;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StrokeKey)) return false;
        StrokeKey that = (StrokeKey) other;
        return this.strokeId == that.strokeId && this.generation == that.generation;
    }

    @Override
    public int hashCode() {
        // The generation hash plus 31 times the id hash: strokeId 1 and generation 2 give 2 + 1 *
        // 31 = 33, consistent with equals comparing both fields.
        return Long.hashCode(this.generation) + Long.hashCode(this.strokeId) * 31;
    }

    @Override
    public String toString() {
        return "StrokeKey(strokeId=" + this.strokeId + ", generation=" + this.generation + ")";
    }
}
