/*
 * Immutable value describing one mesh frame of a stroke. It carries the stroke id, generation and
 * revision, the triangle mesh, whether the frame is final, and whether the frame includes a
 * predicted tail. RenderTask compares its revision and isFinal against presentation results.
 * Equality requires all six fields to match.
 */
package ink.render;

public final class NativeMeshFrame {
    public final long strokeId;
    public final long generation;
    public final long revision;
    public final TriangleMesh mesh;
    public final boolean isFinal;
    public final boolean hasPredictedTail;

    public NativeMeshFrame(long strokeId, long generation, long revision, TriangleMesh mesh, boolean isFinal, boolean hasPredictedTail) {
        super();
        this.strokeId = strokeId;
        this.generation = generation;
        this.revision = revision;
        this.mesh = mesh;
        this.isFinal = isFinal;
        this.hasPredictedTail = hasPredictedTail;
    }

    @Override
    public final String toString() {
        return "NativeMeshFrame(strokeId=" + this.strokeId + ", generation=" + this.generation + ", revision=" + this.revision + ", mesh=" + this.mesh + ", isFinal=" + this.isFinal + ", hasPredictedTail=" + this.hasPredictedTail + ')';
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.strokeId);
        result = result * 31 + Long.hashCode(this.generation);
        result = result * 31 + Long.hashCode(this.revision);
        // mesh is dereferenced here and in equals, so a frame must always carry a non-null mesh.
        // The mesh's own hashCode and equals decide whether two frames match.
        result = result * 31 + this.mesh.hashCode();
        result = result * 31 + Boolean.hashCode(this.isFinal);
        return result * 31 + Boolean.hashCode(this.hasPredictedTail);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NativeMeshFrame)) {
            return false;
        } else if (this.strokeId != ((NativeMeshFrame)other).strokeId) {
            return false;
        } else if (this.generation != ((NativeMeshFrame)other).generation) {
            return false;
        } else if (this.revision != ((NativeMeshFrame)other).revision) {
            return false;
        } else if (!this.mesh.equals(((NativeMeshFrame)other).mesh)) {
            return false;
        } else if (this.isFinal != ((NativeMeshFrame)other).isFinal) {
            return false;
        } else {
            return this.hasPredictedTail == ((NativeMeshFrame)other).hasPredictedTail;
        }
    }
}
