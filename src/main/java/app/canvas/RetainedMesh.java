/*
 * Immutable record of a triangle mesh with the paint, scale, translation and stroke key it is
 * drawn with; equality covers all six fields.
 */
package app.canvas;

import android.graphics.Paint;

import ink.render.TriangleMesh;

public final class RetainedMesh {
    public final Paint paint;
    public final TriangleMesh mesh;
    public final float scale;
    public final long strokeKey;
    public final float tx;
    public final float ty;

    public RetainedMesh(TriangleMesh triangleMesh, Paint paint, float f, float f2, float f3, long j) {
        this.mesh = triangleMesh;
        this.paint = paint;
        this.scale = f;
        this.tx = f2;
        this.ty = f3;
        this.strokeKey = j;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetainedMesh)) {
            return false;
        }
        RetainedMesh retainedMesh = (RetainedMesh) obj;
        // Any differing field ends the check; the floats go through Float.compare, so NaN matches
        // NaN and 0.0f differs from -0.0f.
        if (!this.mesh.equals(retainedMesh.mesh) || !this.paint.equals(retainedMesh.paint) || Float.compare(this.scale, retainedMesh.scale) != 0 || Float.compare(this.tx, retainedMesh.tx) != 0 || Float.compare(this.ty, retainedMesh.ty) != 0 || this.strokeKey != retainedMesh.strokeKey) {
            z = false;
        } else {
            z = true;
        }
        if (!z) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mesh and paint are hashed first, then scale, tx, ty and strokeKey, matching the fields
        // equals compares; mesh and paint must be non-null.
        return Long.hashCode(this.strokeKey) + android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(android.support.v4.media.session.a.i((this.paint.hashCode() + (this.mesh.hashCode() * 31)) * 31, 31, this.scale), 31, this.tx), 31, this.ty);
    }

    @Override
    public final String toString() {
        return "RetainedMesh(mesh=" + this.mesh + ", paint=" + this.paint + ", scale=" + this.scale + ", tx=" + this.tx + ", ty=" + this.ty + ", strokeKey=" + this.strokeKey + ")";
    }
}
