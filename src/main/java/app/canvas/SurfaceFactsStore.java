package app.canvas;

/**
 * Surface facts of the underlay: the current state, the request waiting for a matching buffer
 * size, and the facts committed for that request.
 */
public final class SurfaceFactsStore {
    public CanvasSurfaceFactsState facts = new CanvasSurfaceFactsState(0L, 0L, false, 0L, 0L, 0L);
    public CanvasLayerExtentRequest pendingRequest;
    public CanvasSurfaceFacts committed;

    public void clearPending() {
        pendingRequest = null;
    }
}
