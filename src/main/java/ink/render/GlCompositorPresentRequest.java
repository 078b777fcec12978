/*
 * Immutable request that carries everything needed to present one stroke revision: the stroke,
 * generation and revision ids, the mesh, the target size, a transform matrix, an optional clip and
 * a front framebuffer handle. Equality, hashing and the text form all cover every field in
 * declaration order, so two requests built from equal inputs match even when their matrix arrays
 * are different objects.
 */
package ink.render;

import java.util.Arrays;

import hashing.Hashes;
import text.StringBuilders;

public final class GlCompositorPresentRequest {
  public final long strokeId;
  public final long generation;
  public final long revision;
  public final InkMesh mesh;
  public final int width;
  public final int height;
  /**
   * The caller's array is stored as passed, not copied, so writing to it after construction
   * changes what equals, hashCode and toString see.
   */
  public final float[] mvp;
  /** Parent clip, or null. */
  public final CanvasClip canvasClip;
  public final int frontFramebuffer;

  public GlCompositorPresentRequest(long strokeId,
      long generation,
      long revision,
      InkMesh mesh,
      int width,
      int height,
      float[] mvp,
      CanvasClip canvasClip,
      int frontFramebuffer) {
    this.strokeId = strokeId;
    this.generation = generation;
    this.revision = revision;
    this.mesh = mesh;
    this.width = width;
    this.height = height;
    this.mvp = mvp;
    this.canvasClip = canvasClip;
    this.frontFramebuffer = frontFramebuffer;
  }

  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof GlCompositorPresentRequest) {
        GlCompositorPresentRequest other = (GlCompositorPresentRequest) o;
        // mvp is compared by contents through Arrays.equals, so two separately built arrays
        // holding the same floats match. canvasClip may be null on either side, but mesh must not
        // be null, because mesh.equals is called on it directly.
        if (strokeId == other.strokeId && generation == other.generation && revision == other.revision
            && mesh.equals(other.mesh) && width == other.width && height == other.height
            && Arrays.equals(mvp, other.mvp) && kotlin.jvm.internal.Intrinsics.areEqual(canvasClip, other.canvasClip)
            && frontFramebuffer == other.frontFramebuffer) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Builds the usual 31-multiplier chain over the fields in the same order that equals checks
    // them. mvp uses Arrays.hashCode so that content-equal arrays hash alike, and a null clip adds
    // 0.
    int result = Long.hashCode(strokeId) * 31;
    result = Hashes.addLong(generation, result, 31);
    result = Hashes.addLong(revision, result, 31);
    result = (mesh.hashCode() + result) * 31;
    result = android.support.v4.media.session.a.j(width, result, 31);
    result = android.support.v4.media.session.a.j(height, result, 31);
    result = (Arrays.hashCode(mvp) + result) * 31;
    CanvasClip clip = canvasClip;
    result = (result + (clip == null ? 0 : clip.hashCode())) * 31;
    return Integer.hashCode(frontFramebuffer) + result;
  }

  @Override
  public final String toString() {
    // Arrays.toString prints the matrix elements; appending the array itself would print only its
    // identity.
    String mvpText = Arrays.toString(mvp);
    StringBuilder builder = StringBuilders.begin(strokeId, "GlCompositorPresentRequest(strokeId=", ", generation=");
    builder.append(generation);
    StringBuilders.appendLong(builder, ", revision=", revision, ", mesh=");
    return builder.append(mesh).append(", width=").append(width).append(", height=").append(height)
        .append(", mvp=").append(mvpText).append(", canvasClip=").append(canvasClip)
        .append(", frontFramebuffer=").append(frontFramebuffer).append(")").toString();
  }
}
