package ink.render;

import app.canvas.InkRenderer;

/** Gives the canvas fallback's jobs the InkRenderer they commit into. */
public final class InkRendererHolder {
    public final InkRenderer renderer;

    public InkRendererHolder(InkRenderer renderer) {
        this.renderer = renderer;
    }
}
