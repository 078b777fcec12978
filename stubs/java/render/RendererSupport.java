// Stand-in for the companion state of androidx.graphics-core's API 29 canvas buffered renderer
// (internal, not served): whether the persisted-canvas probe ran and what it found.
package render;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RendererSupport {
    public static final AtomicBoolean probeStarted = new AtomicBoolean(false);
    public static final AtomicBoolean persistedCanvasSupported = new AtomicBoolean(false);

    private RendererSupport() {
    }
}
