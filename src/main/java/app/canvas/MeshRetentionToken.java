/*
 * Immutable value that pairs a triangle mesh with the burst epoch, scale, translation and stroke
 * key it was built for; two tokens are equal only when every one of these matches.
 */
package app.canvas;

import ink.render.TriangleMesh;

public final class MeshRetentionToken {
    public final long burstEpoch;
    public final TriangleMesh mesh;
    public final float scale;
    public final long strokeKey;
    public final float tx;
    public final float ty;

    public MeshRetentionToken(long j, TriangleMesh triangleMesh, float f, float f2, float f3, long j2) {
        this.burstEpoch = j;
        this.mesh = triangleMesh;
        this.scale = f;
        this.tx = f2;
        this.ty = f3;
        this.strokeKey = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeshRetentionToken)) {
            return false;
        }
        MeshRetentionToken meshRetentionToken = (MeshRetentionToken) obj;
        // The cheap epoch comparison runs first and rejects tokens from another burst before the
        // mesh is compared.
        if (this.burstEpoch != meshRetentionToken.burstEpoch) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        if (this.mesh.equals(meshRetentionToken.mesh) && Float.compare(this.scale, meshRetentionToken.scale) == 0 && Float.compare(this.tx, meshRetentionToken.tx) == 0 && Float.compare(this.ty, meshRetentionToken.ty) == 0 && this.strokeKey == meshRetentionToken.strokeKey) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, so equal tokens get equal hashes; mesh
        // must be non-null because both methods dereference it.
        return Long.hashCode(this.strokeKey) + android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(((Long.hashCode(this.burstEpoch) * 31) + this.mesh.hashCode()) * 31, 31, this.scale), 31, this.tx), 31, this.ty);
    }

    @Override
    public final String toString() {
        return "MeshRetentionToken(burstEpoch=" + this.burstEpoch + ", mesh=" + this.mesh + ", scale=" + this.scale + ", tx=" + this.tx + ", ty=" + this.ty + ", strokeKey=" + this.strokeKey + ")";
    }
}
