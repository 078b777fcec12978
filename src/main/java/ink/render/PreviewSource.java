/*
 * Interface for snapshotting, accepting and invalidating captured mesh frames.
 */
package ink.render;

public interface PreviewSource {
    GlCapturedMeshFrame snapshot();

    boolean accept(GlCapturedMeshFrame frame);

    void invalidate();
}
