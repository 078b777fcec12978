/*
 * Immutable snapshot of a revision number, four scissor regions and an ink mesh, compared and
 * hashed by value.
 */
package ink.render;

import kotlin.jvm.internal.Intrinsics;

public final class Selection {
    public final GlInkScissor viewport;
    public final long revision;
    public final InkMesh mesh;
    public final GlInkScissor damage;
    /**
     * This is the only field allowed to be null. equals compares it null-safely and hashCode
     * counts it as 0, while every other object field is dereferenced.
     */
    public final GlInkScissor canvasClip;
    public final GlInkScissor currentBounds;

    /**
     * The parameters run revision, currentBounds, damage, viewport, canvasClip, mesh, which
     * differs from the field declaration order. equals and hashCode follow the parameter order.
     */
    public Selection(long revision, GlInkScissor currentBounds, GlInkScissor damage, GlInkScissor viewport, GlInkScissor canvasClip, InkMesh mesh) {
        this.revision = revision;
        this.currentBounds = currentBounds;
        this.damage = damage;
        this.viewport = viewport;
        this.canvasClip = canvasClip;
        this.mesh = mesh;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Selection)) {
                return false;
            }
            Selection selection = (Selection) obj;
            if (this.revision != selection.revision || !this.currentBounds.equals(selection.currentBounds) || !this.damage.equals(selection.damage) || !this.viewport.equals(selection.viewport) || !Intrinsics.areEqual(this.canvasClip, selection.canvasClip) || !this.mesh.equals(selection.mesh)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int clipHash;
        // Each step multiplies the running value by 31 before adding the next field's hash, in
        // constructor order.
        int hashCode = ((Long.hashCode(this.revision) * 31) + this.currentBounds.hashCode()) * 31;
        hashCode = (((hashCode + this.damage.hashCode()) * 31) + this.viewport.hashCode()) * 31;
        GlInkScissor glInkScissor = this.canvasClip;
        if (glInkScissor == null) {
            clipHash = 0;
        } else {
            clipHash = glInkScissor.hashCode();
        }
        // If all other fields match, a selection with a null clip and one whose clip hashes to 0
        // get the same hash but are still unequal.
        return ((hashCode + clipHash) * 31) + this.mesh.hashCode();
    }

    public final String toString() {
        return "Selection(revision=" + this.revision + ", currentBounds=" + this.currentBounds + ", damage=" + this.damage + ", viewport=" + this.viewport
                + ", canvasClip=" + this.canvasClip + ", mesh=" + this.mesh + ")";
    }
}
