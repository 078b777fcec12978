/*
 * Immutable display transform made of one uniform scale and an x and y translation; IDENTITY is
 * scale 1 with no offset.
 */
package ink.render;

public final class NativeMeshDisplayTransform {
    /**
     * Shared instance for the untransformed case: scale 1.0 with both translations 0.0.
     */
    public static final NativeMeshDisplayTransform IDENTITY = new NativeMeshDisplayTransform(1.0F, 0.0F, 0.0F);
    public final float matrixScale;
    public final float matrixTx;
    public final float matrixTy;

    public NativeMeshDisplayTransform(float matrixScale, float matrixTx, float matrixTy) {
        this.matrixScale = matrixScale;
        this.matrixTx = matrixTx;
        this.matrixTy = matrixTy;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof NativeMeshDisplayTransform)) {
            return false;
        }

        NativeMeshDisplayTransform nativemeshdisplaytransform = (NativeMeshDisplayTransform) object;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.matrixScale, nativemeshdisplaytransform.matrixScale) != 0) {
            return false;
        }

        if (Float.compare(this.matrixTx, nativemeshdisplaytransform.matrixTx) != 0) {
            return false;
        }

        return Float.compare(this.matrixTy, nativemeshdisplaytransform.matrixTy) == 0;
    }

    @Override
    public final int hashCode() {
        // All three components are combined in declaration order, matching the fields equals
        // compares.
        int result = android.support.v4.media.session.a.i(Float.hashCode(this.matrixScale) * 31, 31, this.matrixTx);
        return Float.hashCode(this.matrixTy) + result;
    }

    @Override
    public final String toString() {
        return "NativeMeshDisplayTransform(matrixScale=" + this.matrixScale + ", matrixTx=" + this.matrixTx + ", matrixTy=" + this.matrixTy + ")";
    }
}
