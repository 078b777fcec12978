package glrender;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class FrontBufferRenderCallback implements y.d_2 {
    public final FrontBufferedRenderer frontBufferedRenderer;
    public final a0.h_2 surfaceControl;

    public FrontBufferRenderCallback(FrontBufferedRenderer frontBufferedRenderer, a0.h_2 layerCallback) {
        this.frontBufferedRenderer = frontBufferedRenderer;
        this.surfaceControl = layerCallback;
    }

    @Override
    public final void a(a0.b_2 control0, a0.a transaction0, y.a bufferInfo, c0.f_2 fence0) {
        FrontBufferedRenderer renderer0 = this.frontBufferedRenderer;
        renderer0.renderOptions.b = true;
        renderer0.renderTarget = bufferInfo;
        // 0x7FFFFFFF is Integer.MAX_VALUE.
        transaction0.b.n(control0.a, 0x7FFFFFFF);
        transaction0.d(control0, bufferInfo.b, fence0, new a6.p_2(20, renderer0));
    }

    @Override
    public final void b(z.c_2 eglContextState0, int width, int height, io.flutter.plugin.editing.i_2 onBufferRendered, float[] transform) {
        FrontBufferedRenderer frontBufferedRenderer0 = this.frontBufferedRenderer;
        // Clears at most once per needsClear request, following the same rule as GlRenderTask task
        // 0.
        if(frontBufferedRenderer0.needsClear.compareAndSet(true, false)) {
            c0.f_2 fence0 = frontBufferedRenderer0.fence;
            if(fence0 != null) {
                fence0.a();
                frontBufferedRenderer0.fence = null;
            }
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(0x4000);
            GLES20.glFlush();
        }
        // remaining is the count after decrementing, and it never goes below zero.
        int remaining = frontBufferedRenderer0.pendingDrawCount.updateAndGet(new DecrementOperator(0));
        c.a pendingQueue0 = frontBufferedRenderer0.pendingBuffers;
        a0.h_2 layerCallback = this.surfaceControl;
        ReentrantLock reentrantLock0 = (ReentrantLock)pendingQueue0.c;
        reentrantLock0.lock();
        try {
            // Each call hands over at most one pending item, advancing index b while holding the
            // lock.
            if(pendingQueue0.b < ((ArrayList)pendingQueue0.d).size()) {
                layerCallback.B(eglContextState0, onBufferRendered, transform, ((ArrayList)pendingQueue0.d).get(pendingQueue0.b++));
            }
        }
        finally {
            reentrantLock0.unlock();
        }
        // Another front-buffer render is scheduled only while draws remain.
        if(remaining > 0) {
            y.g_2 renderRequest = frontBufferedRenderer0.frontBufferRenderRequest;
            if(renderRequest != null) {
                renderRequest.b();
            }
        }
    }
}
