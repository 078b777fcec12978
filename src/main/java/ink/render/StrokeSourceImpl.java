/*
 * Preview source backed by one mesh frame. snapshot builds a captured frame from the frame's
 * stroke id, generation and revision, a zero fourth field and the held options. accept rejects
 * every frame, and invalidate does nothing.
 */
package ink.render;

public final class StrokeSourceImpl implements PreviewSource {
    public final NativeMeshFrame stroke;
    public final InkMesh options;

    public StrokeSourceImpl(NativeMeshFrame stroke, InkMesh options) {
        super();
        this.stroke = stroke;
        this.options = options;
    }

    @Override
    public final GlCapturedMeshFrame snapshot() {
        return new GlCapturedMeshFrame(
            this.stroke.strokeId,
            this.stroke.generation,
            this.stroke.revision,
            0L,
            this.options
        );
    }

    @Override
    public final boolean accept(GlCapturedMeshFrame frame) {
        return false;
    }

    @Override
    public final void invalidate() {
    }
}
