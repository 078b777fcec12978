package ink.render;

import app.canvas.InkRenderer;
import app.canvas.MeshRetentionToken;

/**
 * Decides, after the frame was drawn, whether a mesh handed to the canvas fallback was retained:
 * there must be a token, and no clear may have bumped the renderer's mesh revision since the token
 * was taken.
 */
public final class RetainPresentationSource {
    public final MeshRetentionToken token;
    public final MeshInkBackend backend;
    public final boolean bridge;

    public RetainPresentationSource(MeshRetentionToken token, MeshInkBackend backend, boolean bridge) {
        this.token = token;
        this.backend = backend;
        this.bridge = bridge;
    }

    public final boolean isRetained() {
        MeshRetentionToken token = this.token;
        if (token == null) {
            return false;
        }
        InkRenderer renderer = this.backend.meshState;
        synchronized (renderer.getLock()) {
            return renderer.getMeshRevision() == token.burstEpoch;
        }
    }
}
