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
    public final x.i_2 renderer;

    public RendererHandle(x.i_2 renderer) {
        this.renderer = renderer;
    }

    public void post(final Function0 job) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                job.invoke();
            }
        };
        x.i_2 renderer = this.renderer;
        if (!renderer.y_3) {
            renderer.u.a(runnable);
            return;
        }
        Log.w("GLFrontBufferedRenderer", "Attempt to execute runnable after GLFrontBufferedRenderer has been released");
    }

    public boolean isActive() {
        return !renderer.y_3;
    }

    /**
     * The buffer is queued under the lock before the check, so it is in the list whichever branch
     * follows. After release nothing is queued.
     */
    public void requestRender(PreviewSource buffer) {
        x.i_2 renderer = this.renderer;
        if (!renderer.y_3) {
            c.a pending = renderer.l;
            ReentrantLock lock = (ReentrantLock) pending.c;
            lock.lock();
            try {
                ((ArrayList) pending.d).add(buffer);
            } finally {
                lock.unlock();
            }
            if (renderer.b.get() == 0) {
                y.g_2 layer = renderer.w;
                if (layer != null) {
                    layer.b();
                }
                return;
            }
            renderer.i.incrementAndGet();
            return;
        }
        Log.w("GLFrontBufferedRenderer",
                "Attempt to render to front buffered layer when GLFrontBufferedRenderer has been released");
    }
}
