// Stand-in for androidx.graphics:graphics-core FrameBuffer (not served by any registry). The real
// class binds a HardwareBuffer to a GL texture through EGLImage, which needs native EGL calls the
// Android Java API lacks; this one keeps the HardwareBuffer for its size and users, while the
// stand-in GLFrameBufferRenderer draws through an EGL window surface (frame buffer 0).
package androidx.graphics.opengl;

import android.hardware.HardwareBuffer;
import android.opengl.GLES20;

import androidx.graphics.opengl.egl.EGLSpec;

public final class FrameBuffer implements AutoCloseable {
    private final HardwareBuffer hardwareBuffer;
    private boolean closed;

    public FrameBuffer(EGLSpec egl, HardwareBuffer hardwareBuffer) {
        this.hardwareBuffer = hardwareBuffer;
    }

    public HardwareBuffer getHardwareBuffer() {
        return this.hardwareBuffer;
    }

    public boolean isClosed() {
        return this.closed;
    }

    /** Binds the frame buffer the stand-in renderer draws into (the window surface's, id 0). */
    public void makeCurrent() {
        if (!this.closed) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    public void close() {
        if (!this.closed) {
            this.closed = true;
            this.hardwareBuffer.close();
        }
    }
}
