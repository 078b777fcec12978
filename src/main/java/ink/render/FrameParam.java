/*
 * Pairs a mesh frame with its stroke source as a value object whose equality and hash cover both
 * parts.
 */
package ink.render;

public final class FrameParam {
    public final NativeMeshFrame frame;
    public final StrokeSourceImpl param;

    public FrameParam(NativeMeshFrame a, StrokeSourceImpl strokeSourceImpl) {
        // getClass here rejects a null frame with a NullPointerException at construction.
        a.getClass();
        this.frame = a;
        this.param = strokeSourceImpl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FrameParam)) {
            return false;
        }
        FrameParam other = (FrameParam) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.frame, other.frame) && this.param.equals(other.param);
    }

    @Override
    public final int hashCode() {
        // The hash is param hash plus 31 times frame hash, built from the same two fields that
        // equals compares.
        return this.param.hashCode() + (this.frame.hashCode() * 31);
    }

    public final String toString() {
        return "Entry(frame=" + this.frame + ", param=" + this.param + ")";
    }
}
