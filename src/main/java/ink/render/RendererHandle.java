/*
 * Forwards work to a renderer from the glrender package, checking its released flag first. post
 * wraps the job in a Runnable for the renderer's renderScheduler. requestRender queues the buffer
 * in pendingBuffers. It then renders at once through frontBufferRenderRequest, or, while
 * pendingCount is non-zero, only increments pendingDrawCount.
 */
package ink.render;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;

/**
 * Posts jobs and render requests to the front-buffered renderer; both are dropped with a
 * warning once the renderer has been released.
 */
public final class RendererHandle {
    public final glrender.FrontBufferedRenderer renderer;

    public RendererHandle(glrender.FrontBufferedRenderer renderer) {
        this.renderer = renderer;
    }

    public void post(final Function0 job) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                job.invoke();
            }
        };
        glrender.FrontBufferedRenderer renderer = this.renderer;
        if (!renderer.released) {
            renderer.renderScheduler.execute(runnable);
            return;
        }
        Log.w("GLFrontBufferedRenderer", "Attempt to execute runnable after GLFrontBufferedRenderer has been released");
    }

    /**
     * Active exactly until the renderer is released.
     */
    public boolean isActive() {
        return !renderer.released;
    }

    public void requestRender(PreviewSource buffer) {
        glrender.FrontBufferedRenderer renderer = this.renderer;
        if (!renderer.released) {
            var pending = renderer.pendingBuffers;
            ReentrantLock lock = (ReentrantLock) pending.c;
            // The buffer is added while the lock is held, and the finally releases the lock even
            // if the add throws.
            lock.lock();
            try {
                ((ArrayList) pending.d).add(buffer);
            } finally {
                lock.unlock();
            }
            // With nothing pending, the render is requested now; a null request object makes this
            // step do nothing.
            if (renderer.pendingCount.get() == 0) {
                androidx.graphics.opengl.GLFrameBufferRenderer layer = renderer.frontBufferRenderRequest;
                if (layer != null) {
                    layer.render();
                }
                return;
            }
            renderer.pendingDrawCount.incrementAndGet();
            return;
        }
        Log.w("GLFrontBufferedRenderer",
                "Attempt to render to front buffered layer when GLFrontBufferedRenderer has been released");
    }
}
