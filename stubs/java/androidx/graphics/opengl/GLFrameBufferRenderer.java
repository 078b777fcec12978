// Stand-in for androidx.graphics:graphics-core GLFrameBufferRenderer (not served by any registry).
// It draws on the GLRenderer thread into an EGL window surface of a child SurfaceControl of the
// SurfaceView (frame buffer 0), so eglSwapBuffers presents each frame; onDrawComplete still gets
// the control, a transaction (committed afterwards), a FrameBuffer of the frame's size and the
// fence, but the frame is already on screen: the callback need not set a buffer.
package androidx.graphics.opengl;

import android.hardware.HardwareBuffer;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.graphics.lowlatency.BufferInfo;
import androidx.graphics.opengl.egl.EGLManager;
import androidx.graphics.surface.SurfaceControlCompat;
import androidx.hardware.SyncFenceCompat;

import kotlin.jvm.functions.Function0;

/**
 * Keeps a single HardwareBuffer-backed FrameBuffer, which is reallocated when the view's size
 * changes, and always passes an identity transform. The library's renderer instead pools up to
 * maxBuffers buffers and derives the transform from the surface's buffer transform hint.
 */
public final class GLFrameBufferRenderer {
    public interface Callback {
        void onDrawFrame(EGLManager eglManager, int width, int height, BufferInfo bufferInfo, float[] transform);

        default void onDrawComplete(SurfaceControlCompat targetSurfaceControl, SurfaceControlCompat.Transaction transaction,
                                    FrameBuffer frameBuffer, SyncFenceCompat syncFence) {
        }
    }

    public static final class Builder {
        private final SurfaceView surfaceView;
        private final Callback callback;
        private int maxBuffers = 3;
        private long usageFlags = HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT;
        private int bufferFormat = HardwareBuffer.RGBA_8888;
        private SyncStrategy syncStrategy = SyncStrategy.ALWAYS;
        private GLRenderer glRenderer;

        public Builder(SurfaceView surfaceView, Callback callback) {
            this.surfaceView = surfaceView;
            this.callback = callback;
        }

        /**
         * The count is only stored and returned by getMaxBuffers. drawFrame allocates one buffer
         * whatever the value is, unlike the library, which uses it as the size of its buffer pool.
         */
        public Builder setMaxBuffers(int numBuffers) {
            this.maxBuffers = numBuffers;
            return this;
        }

        public Builder setUsageFlags(long usageFlags) {
            this.usageFlags = usageFlags;
            return this;
        }

        public Builder setBufferFormat(int format) {
            this.bufferFormat = format;
            return this;
        }

        public Builder setSyncStrategy(SyncStrategy syncStrategy) {
            this.syncStrategy = syncStrategy;
            return this;
        }

        public Builder setGLRenderer(GLRenderer glRenderer) {
            this.glRenderer = glRenderer;
            return this;
        }

        public GLFrameBufferRenderer build() {
            return new GLFrameBufferRenderer(this);
        }
    }

    private final SurfaceView surfaceView;
    private final Callback callback;
    private final int maxBuffers;
    private final long usageFlags;
    private final int bufferFormat;
    private final SyncStrategy syncStrategy;
    private final GLRenderer glRenderer;
    private final boolean ownsRenderer;
    private final SurfaceControlCompat surfaceControl;
    private final Surface surface;
    private final float[] transform = new float[16];
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private FrameBuffer frameBuffer;
    private volatile boolean valid = true;

    GLFrameBufferRenderer(Builder builder) {
        this.surfaceView = builder.surfaceView;
        this.callback = builder.callback;
        this.maxBuffers = builder.maxBuffers;
        this.usageFlags = builder.usageFlags;
        this.bufferFormat = builder.bufferFormat;
        this.syncStrategy = builder.syncStrategy;
        this.ownsRenderer = builder.glRenderer == null;
        this.glRenderer = this.ownsRenderer ? new GLRenderer() : builder.glRenderer;
        this.glRenderer.start();
        this.surfaceControl = new SurfaceControlCompat.Builder().setParent(this.surfaceView)
                .setName("GLFrameBufferRenderer").build();
        this.surface = new Surface(this.surfaceControl.getSurfaceControl());
        new SurfaceControlCompat.Transaction().setVisibility(this.surfaceControl, true).commit();
        Matrix.setIdentityM(this.transform, 0);
    }

    public GLRenderer getGLRenderer() {
        return this.glRenderer;
    }

    public int getMaxBuffers() {
        return this.maxBuffers;
    }

    public long getUsageFlags() {
        return this.usageFlags;
    }

    public int getBufferFormat() {
        return this.bufferFormat;
    }

    public SyncStrategy getSyncStrategy() {
        return this.syncStrategy;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void execute(Runnable runnable) {
        if (this.valid) {
            this.glRenderer.execute(runnable);
        }
    }

    /** Draws one frame on the GL thread and presents it. */
    public void render() {
        if (!this.valid) {
            return;
        }
        this.glRenderer.execute(this::drawFrame);
    }

    private void drawFrame() {
        EGLManager manager = this.glRenderer.getEglManager();
        int width = this.surfaceView.getWidth();
        int height = this.surfaceView.getHeight();
        if (!this.valid || manager == null || width <= 0 || height <= 0) {
            return;
        }
        if (this.eglSurface == EGL14.EGL_NO_SURFACE) {
            this.eglSurface = EGL14.eglCreateWindowSurface(manager.getEglDisplay(), manager.getEglConfig(),
                    this.surface, new int[]{EGL14.EGL_NONE}, 0);
        }
        if (this.frameBuffer == null || this.frameBuffer.getHardwareBuffer().getWidth() != width
                || this.frameBuffer.getHardwareBuffer().getHeight() != height) {
            if (this.frameBuffer != null) {
                this.frameBuffer.close();
            }
            this.frameBuffer = new FrameBuffer(manager.getEglSpec(),
                    HardwareBuffer.create(width, height, this.bufferFormat, 1, this.usageFlags));
        }
        manager.makeCurrent(this.eglSurface);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        this.callback.onDrawFrame(manager, width, height, new BufferInfo(width, height, 0), this.transform);
        SyncFenceCompat fence = this.syncStrategy.createSyncFence(manager.getEglSpec());
        manager.swapAndFlushBuffers(this.eglSurface);
        SurfaceControlCompat.Transaction transaction = new SurfaceControlCompat.Transaction();
        this.callback.onDrawComplete(this.surfaceControl, transaction, this.frameBuffer, fence);
        transaction.commit();
    }

    public void release(boolean cancelPending) {
        release(cancelPending, null);
    }

    public void release(boolean cancelPending, Function0 onReleaseCallback) {
        if (!this.valid) {
            return;
        }
        this.valid = false;
        this.glRenderer.execute(() -> {
            EGLManager manager = this.glRenderer.getEglManager();
            if (manager != null && this.eglSurface != EGL14.EGL_NO_SURFACE) {
                manager.makeCurrentDefault();
                EGL14.eglDestroySurface(manager.getEglDisplay(), this.eglSurface);
                this.eglSurface = EGL14.EGL_NO_SURFACE;
            }
            if (this.frameBuffer != null) {
                this.frameBuffer.close();
                this.frameBuffer = null;
            }
            this.surface.release();
            this.surfaceControl.release();
            if (onReleaseCallback != null) {
                onReleaseCallback.invoke();
            }
        });
        if (this.ownsRenderer) {
            this.glRenderer.stop(cancelPending);
        }
    }
}
