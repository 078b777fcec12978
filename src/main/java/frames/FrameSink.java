package frames;

import sync.Fence;

/** Receives a rendered frame together with the fence its GPU work signals. */
public interface FrameSink {
    void accept(Fence fence);
}
