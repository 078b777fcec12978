package ink.render;

/**
 * What StrokeRenderer last presented for one stroke generation: the visible stroke bounds, mesh,
 * viewport and canvas clip, used to diff the next frame and choose its damage.
 */
public final class StrokeRenderCache {
    public final long strokeId;
    public final long generation;
    public GlInkScissor lastStrokeBounds;
    public InkMesh lastMesh;
    public GlInkScissor lastViewport;
    public GlInkScissor lastClip;

    public StrokeRenderCache(long strokeId, long generation) {
        this.strokeId = strokeId;
        this.generation = generation;
    }
}
