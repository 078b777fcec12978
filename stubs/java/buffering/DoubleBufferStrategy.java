// Stand-in for androidx.graphics-core's double-buffered redraw strategy (internal, not served):
// two images, optionally cleared before each redraw.
package buffering;

import render.BufferRenderer;

public final class DoubleBufferStrategy implements BufferRenderer {
    public final boolean forceClear;

    public DoubleBufferStrategy(boolean forceClear) {
        this.forceClear = forceClear;
    }

    @Override
    public int maxImages() {
        return 2;
    }
}
