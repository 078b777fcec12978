/*
 * Runs one of three jobs for a FrontBufferedRenderer, chosen by taskId. Id 0 clears the front
 * buffer in place when a clear is pending. Id 1 requests that clear, resets renderOptions.b and
 * hides the front layer. Any other id moves the pending front-layer entries into releasedBuffers
 * as one list and asks the multi-buffered layer to render. The clear shares needsClear with
 * FrontBufferRenderCallback.onDrawFrame, and the list swap shares the pending queue's lock with
 * it.
 */
package glrender;

import android.hardware.HardwareBuffer;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import androidx.graphics.opengl.FrameBuffer;
import androidx.graphics.opengl.GLFrameBufferRenderer;
import androidx.graphics.surface.SurfaceControlCompat;
import androidx.hardware.SyncFenceCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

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
                FrameBuffer target = this.frontBufferedRenderer.renderTarget;
                if(target != null) {
                    HardwareBuffer hardwareBuffer0 = target.getHardwareBuffer();
                    // compareAndSet claims the pending clear, so only one of this task and
                    // onDrawFrame clears. A closed buffer still consumes the flag but is neither
                    // bound nor cleared.
                    if(this.frontBufferedRenderer.needsClear.compareAndSet(true, false)) {
                        boolean skipClear = target.isClosed();
                        if(!skipClear) {
                            if(!skipClear) {
                                // Binds the buffer's framebuffer with its texture as the color
                                // attachment.
                                target.makeCurrent();
                            }
                            SyncFenceCompat fence0 = this.frontBufferedRenderer.fence;
                            // A stored fence is closed and then dropped before the buffer is drawn
                            // over.
                            if(fence0 != null) {
                                fence0.close();
                                this.frontBufferedRenderer.fence = null;
                            }
                            // The viewport uses the hardware buffer's own size, because the clear
                            // targets that buffer rather than the view.
                            GLES20.glViewport(0, 0, hardwareBuffer0.getWidth(), hardwareBuffer0.getHeight());
                            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                            GLES20.glClear(0x4000);
                            GLES20.glFlush();
                            return;
                        }
                    }
                }
                return;
            }
            case 1: {
                // Setting needsClear makes the next front-layer frame, or the clear task, wipe the
                // buffer before drawing.
                this.frontBufferedRenderer.needsClear.set(true);
                this.frontBufferedRenderer.renderOptions.b = false;
                SurfaceControlCompat frontControl = this.frontBufferedRenderer.frontBufferedControl;
                if(frontControl != null) {
                    HashMap map = new HashMap();
                    SurfaceControlCompat.Transaction transaction = new SurfaceControlCompat.Transaction();
                    // The front layer is hidden in its own transaction, which is committed
                    // immediately.
                    transaction.setVisibility(frontControl, false);
                    map.clear();
                    transaction.commit();
                }
                break;
            }
            default: {
                // A released renderer only logs a warning, so no list is moved and no render is
                // requested.
                if(this.frontBufferedRenderer.released) {
                    Log.w("GLFrontBufferedRenderer", "Attempt to render to the multi buffered layer when GLFrontBufferedRenderer has been released");
                    return;
                }
                // Zeroing the count first stops the front-layer render chain, because onDrawFrame
                // requests another frame only while the count stays above zero.
                this.frontBufferedRenderer.pendingDrawCount.set(0);
                ConcurrentLinkedQueue concurrentLinkedQueue0 = this.frontBufferedRenderer.releasedBuffers;
                c.a pendingQueue0 = this.frontBufferedRenderer.pendingBuffers;
                ReentrantLock reentrantLock0 = (ReentrantLock)pendingQueue0.c;
                // Under the queue lock, the current list is taken and replaced by an empty one
                // with read index 0, so onDrawFrame never reads a list mid-swap. The taken list
                // then joins releasedBuffers as a single entry for the multi-buffered render.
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
                concurrentLinkedQueue0.add(list0);
                GLFrameBufferRenderer renderRequest = this.frontBufferedRenderer.multiBufferRenderRequest;
                if(renderRequest != null) {
                    renderRequest.render();
                }
                break;
            }
        }
    }
}
