package glrender;

import android.hardware.HardwareBuffer;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A single Runnable whose job depends on taskId. Task 0 clears the front buffer. Task 1 requests a
 * clear and commits a transaction on the front control. Any other value moves pending buffers to
 * the multi-buffered request.
 */
public final class GlRenderTask implements Runnable {
    public final int taskId;
    public final FrontBufferedRenderer frontBufferedRenderer;

    public GlRenderTask(FrontBufferedRenderer frontBufferedRenderer, int taskId) {
        this.taskId = taskId;
        this.frontBufferedRenderer = frontBufferedRenderer;
    }

    @Override
    public final void run() {
        switch(this.taskId) {
            case 0: {
                y.a target = this.frontBufferedRenderer.renderTarget;
                if(target != null) {
                    HardwareBuffer hardwareBuffer0 = target.b;
                    // compareAndSet means one needsClear request produces at most one clear, even
                    // if several tasks race.
                    if(this.frontBufferedRenderer.needsClear.compareAndSet(true, false)) {
                        boolean skipClear = target.f;
                        if(!skipClear) {
                            if(!skipClear) {
                                // These values are GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0 and
                                // GL_TEXTURE_2D.
                                GLES20.glBindFramebuffer(0x8D40, target.e);
                                GLES20.glFramebufferTexture2D(0x8D40, 0x8CE0, 0xDE1, target.d, 0);
                            }
                            c0.f_2 fence0 = this.frontBufferedRenderer.fence;
                            // A stored fence gets its a() call and is then dropped before the
                            // buffer is drawn over.
                            if(fence0 != null) {
                                fence0.a();
                                this.frontBufferedRenderer.fence = null;
                            }
                            GLES20.glViewport(0, 0, hardwareBuffer0.getWidth(), hardwareBuffer0.getHeight());
                            // Clears to fully transparent black. 0x4000 is GL_COLOR_BUFFER_BIT.
                            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                            GLES20.glClear(0x4000);
                            // glFlush submits the clear without waiting for it to complete.
                            GLES20.glFlush();
                            return;
                        }
                    }
                }
                return;
            }
            case 1: {
                // The next front-buffer pass will clear before it draws.
                this.frontBufferedRenderer.needsClear.set(true);
                this.frontBufferedRenderer.renderOptions.b = false;
                a0.b_2 frontControl = this.frontBufferedRenderer.frontBufferedControl;
                if(frontControl != null) {
                    HashMap map = new HashMap();
                    a0.p_2 factory = a0.q_2.a;
                    a0.d_2 transaction;
                    // The factory method used to create the transaction depends on whether the API
                    // level is 33 or higher.
                    if(Build.VERSION.SDK_INT >= 33) {
                        transaction = factory.d();
                    } else {
                        transaction = factory.c();
                    }
                    transaction.m(frontControl.a, false);
                    map.clear();
                    transaction.commit();
                }
                break;
            }
            default: {
                if(this.frontBufferedRenderer.released) {
                    Log.w("GLFrontBufferedRenderer", "Attempt to render to the multi buffered layer when GLFrontBufferedRenderer has been released");
                    return;
                }
                // The front-buffer draw count restarts at zero, because the pending buffers now go
                // to the multi-buffered layer.
                this.frontBufferedRenderer.pendingDrawCount.set(0);
                ConcurrentLinkedQueue concurrentLinkedQueue0 = this.frontBufferedRenderer.releasedBuffers;
                c.a pendingQueue0 = this.frontBufferedRenderer.pendingBuffers;
                ReentrantLock reentrantLock0 = (ReentrantLock)pendingQueue0.c;
                // The pending list is swapped for a fresh one under the lock.
                // FrontBufferRenderCallback, which reads the list under the same lock, never sees
                // a half-moved list. Read index b restarts at 0.
                reentrantLock0.lock();
                ArrayList list0;
                try {
                    list0 = (ArrayList)pendingQueue0.d;
                    pendingQueue0.d = new ArrayList();
                    pendingQueue0.b = 0;
                }
                finally {
                    reentrantLock0.unlock();
                }
                // The old list is queued after unlocking. It is no longer reachable through
                // pendingBuffers.
                concurrentLinkedQueue0.add(list0);
                y.g_2 renderRequest = this.frontBufferedRenderer.multiBufferRenderRequest;
                if(renderRequest != null) {
                    renderRequest.b();
                }
                break;
            }
        }
    }
}
