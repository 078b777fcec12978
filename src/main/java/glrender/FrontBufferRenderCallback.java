/*
 * Serves as the frame-buffer callback for the single-buffer front layer of a
 * FrontBufferedRenderer. onDrawFrame first runs any pending clear, then hands the next queued
 * entry from the renderer's pending list to the layer callback. It asks for another front-layer
 * render while the decremented draw count stays above zero. onDrawComplete places the drawn buffer
 * at the top z-order of its surface control and keeps the buffer's release fence in the renderer
 * for the next clear to close.
 */
package glrender;

import android.opengl.GLES20;

import androidx.graphics.lowlatency.BufferInfo;
import androidx.graphics.lowlatency.GLFrontBufferedRenderer;
import androidx.graphics.opengl.FrameBuffer;
import androidx.graphics.opengl.GLFrameBufferRenderer;
import androidx.graphics.opengl.egl.EGLManager;
import androidx.graphics.surface.SurfaceControlCompat;
import androidx.hardware.SyncFenceCompat;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class FrontBufferRenderCallback implements GLFrameBufferRenderer.Callback {
    public final FrontBufferedRenderer frontBufferedRenderer;
    public final GLFrontBufferedRenderer.Callback surfaceControl;

    public FrontBufferRenderCallback(FrontBufferedRenderer frontBufferedRenderer, GLFrontBufferedRenderer.Callback layerCallback) {
        this.frontBufferedRenderer = frontBufferedRenderer;
        this.surfaceControl = layerCallback;
    }

    @Override
    public final void onDrawComplete(SurfaceControlCompat control0, SurfaceControlCompat.Transaction transaction0, FrameBuffer bufferInfo, SyncFenceCompat fence0) {
        FrontBufferedRenderer renderer0 = this.frontBufferedRenderer;
        // Sets renderOptions.b, which GlRenderTask's hide task resets, and records the buffer as
        // renderTarget so the clear task can later bind and clear it.
        renderer0.renderOptions.b = true;
        renderer0.renderTarget = bufferInfo;
        // 0x7FFFFFFF is the largest int, so this layer sits above all of its siblings.
        transaction0.setLayer(control0, 0x7FFFFFFF);
        // The latest release fence of the previous front buffer is kept for the next clear to close.
        transaction0.setBuffer(control0, bufferInfo.getHardwareBuffer(), fence0, releaseFence -> renderer0.fence = replaceFence(renderer0.fence, releaseFence));
    }

    private static SyncFenceCompat replaceFence(SyncFenceCompat previous, SyncFenceCompat next) {
        // Closes the old fence only when it is a different object, so receiving the same fence
        // again does not close the one being kept. A null previous value is simply replaced.
        if(previous != null && previous != next) {
            previous.close();
        }
        return next;
    }

    @Override
    public final void onDrawFrame(EGLManager eglContextState0, int width, int height, BufferInfo onBufferRendered, float[] transform) {
        FrontBufferedRenderer frontBufferedRenderer0 = this.frontBufferedRenderer;
        // compareAndSet makes each clear request run once, even though GlRenderTask's clear task
        // checks the same flag. Whichever path sees true first clears, and the other skips.
        if(frontBufferedRenderer0.needsClear.compareAndSet(true, false)) {
            SyncFenceCompat fence0 = frontBufferedRenderer0.fence;
            if(fence0 != null) {
                fence0.close();
                frontBufferedRenderer0.fence = null;
            }
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            // 0x4000 is GL_COLOR_BUFFER_BIT, so only color is cleared, to transparent black.
            GLES20.glClear(0x4000);
            GLES20.glFlush();
        }
        // Decrements the pending draw count, clamped at zero. With 2 pending this returns 1 and
        // another render is requested below; with 1 it returns 0 and the chain stops.
        int remaining = frontBufferedRenderer0.pendingDrawCount.updateAndGet(new DecrementOperator(0));
        c.a pendingQueue0 = frontBufferedRenderer0.pendingBuffers;
        GLFrontBufferedRenderer.Callback layerCallback = this.surfaceControl;
        // Under the pending queue's lock, the entry at position b of its list goes to the layer
        // callback and b advances, so one entry is consumed per frame. GlRenderTask swaps the list
        // under this same lock.
        ReentrantLock reentrantLock0 = (ReentrantLock)pendingQueue0.c;
        reentrantLock0.lock();
        try {
            if(pendingQueue0.b < ((ArrayList)pendingQueue0.d).size()) {
                layerCallback.onDrawFrontBufferedLayer(eglContextState0, width, height, onBufferRendered, transform, ((ArrayList)pendingQueue0.d).get(pendingQueue0.b++));
            }
        }
        finally {
            reentrantLock0.unlock();
        }
        // Another front-layer frame is requested only while draws remain, giving one frame per
        // pending entry.
        if(remaining > 0) {
            GLFrameBufferRenderer renderRequest = frontBufferedRenderer0.frontBufferRenderRequest;
            if(renderRequest != null) {
                renderRequest.render();
            }
        }
    }
}
