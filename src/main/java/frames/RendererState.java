package frames;

import sync.Fence;
import sync.RenderGate;

/** A renderer's gate and frame hand-off: submit passes the frame's fence to its sink. */
public final class RendererState {
    public final RenderGate gate = new RenderGate();

    public void submit(FrameSink sink, Fence fence) {
        sink.accept(fence);
    }
}
