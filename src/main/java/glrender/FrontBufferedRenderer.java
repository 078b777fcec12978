/*
 * Drives drawing on a SurfaceView through two stacked surface controls: a front-buffered child
 * with one buffer inside a multi-buffered parent with up to three buffers. The constructor starts
 * a dedicated GLRenderer and wires the callbacks. If the holder's surface is already valid, it
 * also builds both layers through updateSurface. GlRenderTask, FrontBufferRenderCallback and the
 * frame handoff all read and write the public fields here. The atomics, the volatile fence and the
 * pending queue's lock carry the state shared between the calling thread and the GLRenderer
 * thread.
 */
package glrender;

import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.graphics.lowlatency.GLFrontBufferedRenderer;
import androidx.graphics.opengl.FrameBuffer;
import androidx.graphics.opengl.GLFrameBufferRenderer;
import androidx.graphics.opengl.GLRenderer;
import androidx.graphics.opengl.SyncStrategy;
import androidx.graphics.surface.SurfaceControlCompat;
import androidx.hardware.SyncFenceCompat;

import app.canvas.frame.FrameHandoff;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

public final class FrontBufferedRenderer {
    public GLFrameBufferRenderer frontBufferRenderRequest;
    public SurfaceControlCompat frontBufferedControl;
    public final FrontBufferRenderCallback renderCallback;
    /**
     * Holds the latest release fence of the front buffer. It is stored by the buffer-release
     * callback and closed and nulled by both clear paths.
     */
    public volatile SyncFenceCompat fence;
    public SurfaceView surfaceView;
    public final GlExtensionLogger extensionLogger;
    public final GLFrameBufferRenderer.Callback frontBufferProvider;
    public final SurfaceCallback surfaceCallback;
    /**
     * Holds the buffer last drawn on the front layer, set in onDrawComplete; the clear task makes
     * it current in order to clear it.
     */
    public FrameBuffer renderTarget;
    /**
     * width, height and surfaceId start at -1, so the first valid updateSurface never matches them
     * and always builds layers. release resets width and height to -1 again.
     */
    public int width;
    public int height;
    public int surfaceId;
    public boolean released;
    public final AtomicInteger pendingCount;
    public final GlRenderTask commitRunnable;
    public final GlRenderTask clearRunnable;
    public final c.a pendingBuffers;
    public final ConcurrentLinkedQueue releasedBuffers;
    /**
     * Set by the hide task and consumed once by whichever clear path wins its compareAndSet.
     */
    public final AtomicBoolean needsClear;
    public final GLRenderer renderScheduler;
    /**
     * Counts frames still to draw on the front layer. onDrawFrame decrements it, and the
     * multi-buffer task zeroes it when the pending list moves on.
     */
    public final AtomicInteger pendingDrawCount;
    public GLFrameBufferRenderer multiBufferRenderRequest;
    public final ua.b_2 renderOptions;
    public SurfaceControlCompat multiBufferedControl;
    public final boolean active;

    public FrontBufferedRenderer(SurfaceView surfaceView0, GLFrontBufferedRenderer.Callback layerCallback) {
        // The task id selects behaviour in GlRenderTask.run: 1 hides the front layer and requests
        // a clear, and 0 clears the current front buffer.
        this.commitRunnable = new GlRenderTask(this, 1);
        this.clearRunnable = new GlRenderTask(this, 0);
        this.surfaceCallback = new SurfaceCallback(0, this);
        this.needsClear = new AtomicBoolean(false);
        this.pendingBuffers = new c.a();
        this.releasedBuffers = new ConcurrentLinkedQueue();
        this.pendingCount = new AtomicInteger(0);
        this.pendingDrawCount = new AtomicInteger(0);
        this.width = -1;
        this.height = -1;
        this.surfaceId = -1;
        this.active = true;
        this.extensionLogger = new GlExtensionLogger();
        // The GLRenderer is started before any render request is built. The extension logger is
        // registered so that fence support is reported when an EGL context is created.
        GLRenderer scheduler0 = new GLRenderer();
        scheduler0.start();
        scheduler0.registerEGLContextCallback(this.extensionLogger);
        this.renderScheduler = scheduler0;
        // This handoff becomes the callback of the multi-buffered request built in updateSurface,
        // while renderCallback serves the single-buffer front request.
        this.frontBufferProvider = new FrameHandoff(2, layerCallback, this);
        this.renderCallback = new FrontBufferRenderCallback(this, layerCallback);
        // Below API 33 the usage flags fall back to 2816 (0xB00), which lacks bit 0x100000000, so
        // renderOptions.a is then always false.
        long usageFlags = Build.VERSION.SDK_INT >= 33 ? FrontBufferUsage.provider.usageFlags() : 2816L;
        ua.b_2 options0 = new ua.b_2();
        options0.a = (usageFlags & 0x100000000L) != 0L;
        this.renderOptions = options0;
        this.surfaceView = surfaceView0;
        SurfaceHolder surfaceHolder0 = surfaceView0.getHolder();
        if(surfaceHolder0 != null) {
            surfaceHolder0.addCallback(this.surfaceCallback);
            // Layers are built right away, at the view's current size, only when the holder
            // already has a valid surface; otherwise nothing is built here.
            if(surfaceHolder0.getSurface() != null && surfaceHolder0.getSurface().isValid()) {
                this.updateSurface(surfaceView0, surfaceView0.getWidth(), surfaceView0.getHeight());
            }
        }
    }

    /**
     * Releases both render requests and clears the fields at once, so later calls see no layers.
     * Detaching and releasing the controls, and calling the optional onReleased, happen later on
     * the GLRenderer thread.
     */
    public final void release(Function0 onReleased) {
        GLFrameBufferRenderer multiRequest = this.multiBufferRenderRequest;
        if(multiRequest != null) {
            multiRequest.release(true);
        }
        GLFrameBufferRenderer frontRequest = this.frontBufferRenderRequest;
        if(frontRequest != null) {
            frontRequest.release(true);
        }
        SurfaceControlCompat frontControl = this.frontBufferedControl;
        SurfaceControlCompat multiControl = this.multiBufferedControl;
        // The controls are captured before the fields are nulled, so the scheduled task still
        // receives them: it detaches and releases both, then runs onReleased.
        this.renderScheduler.execute(() -> {
            SurfaceControlCompat.Transaction detach = new SurfaceControlCompat.Transaction();
            if(frontControl != null && frontControl.isValid()) {
                detach.reparent(frontControl, null);
            }
            if(multiControl != null && multiControl.isValid()) {
                detach.reparent(multiControl, null);
            }
            detach.commit();
            if(frontControl != null) {
                frontControl.release();
            }
            if(multiControl != null) {
                multiControl.release();
            }
            if(onReleased != null) {
                onReleased.invoke();
            }
        });
        this.multiBufferRenderRequest = null;
        this.frontBufferRenderRequest = null;
        this.frontBufferedControl = null;
        this.multiBufferedControl = null;
        // Resetting the size means the next updateSurface rebuilds the layers even for the same
        // surface and size.
        this.width = -1;
        this.height = -1;
    }

    /**
     * Rebuilds both layers for a new surface or size. Non-positive sizes are logged and ignored,
     * an unchanged surface id and size returns early, and a released renderer does nothing.
     */
    public final void updateSurface(SurfaceView surfaceView0, int width, int height) {
        if(width <= 0 || height <= 0) {
            Log.w("GLFrontBufferedRenderer", "Invalid dimensions provided, width and height must be > 0. width: " + width + " height: " + height);
            return;
        }
        int newSurfaceId = SurfaceViews.surfaceId(surfaceView0);
        if(this.surfaceId == newSurfaceId && this.width == width && this.height == height) {
            return;
        }
        if(this.released) {
            return;
        }
        SurfaceControlCompat.Transaction transaction = null;
        // The old layers are released before new ones are built. release nulls the controls and
        // requests immediately and detaches them on the GLRenderer thread.
        this.release(null);
        int sdkInt = Build.VERSION.SDK_INT;
        SurfaceControlCompat.Builder multiBuilder = new SurfaceControlCompat.Builder();
        multiBuilder.setParent(surfaceView0);
        multiBuilder.setName("MultiBufferedSurfaceControl");
        SurfaceControlCompat multiControl = multiBuilder.build();
        SurfaceControlCompat.Builder frontBuilder = new SurfaceControlCompat.Builder();
        // The front control is a child of the multi-buffered control, so it sits inside that
        // layer.
        frontBuilder.setParent(multiControl);
        frontBuilder.setName("FrontBufferedSurfaceControl");
        SurfaceControlCompat frontControl = frontBuilder.build();
        // From API 30 the front control asks for a 1000 fps frame rate with
        // CHANGE_FRAME_RATE_ALWAYS. Below API 30 no transaction is created or committed.
        if(sdkInt >= 30) {
            transaction = new SurfaceControlCompat.Transaction();
            if(sdkInt >= 30) {
                transaction.setFrameRate(frontControl, 1000.0f, Surface.FRAME_RATE_COMPATIBILITY_DEFAULT, Surface.CHANGE_FRAME_RATE_ALWAYS);
            }
        }
        if(transaction != null) {
            transaction.commit();
        }
        GLFrameBufferRenderer.Callback provider0 = this.frontBufferProvider;
        // The multi-buffered request draws through the frame handoff with up to three buffers and
        // SyncStrategy.ALWAYS, sharing the renderer's GLRenderer.
        GLFrameBufferRenderer multiRequest = new GLFrameBufferRenderer.Builder(surfaceView0, provider0)
                .setUsageFlags(2816L).setMaxBuffers(3).setSyncStrategy(SyncStrategy.ALWAYS)
                .setGLRenderer(this.renderScheduler).build();
        // OR-ing in 0xB00 keeps the fallback usage bits present on API 33 and later. The front
        // request gets one buffer and uses the same renderOptions object as its sync strategy.
        long usageFlags = (sdkInt >= 33 ? FrontBufferUsage.provider.usageFlags() : 2816L) | 0xB00L;
        ua.b_2 options0 = this.renderOptions;
        this.frontBufferRenderRequest = new GLFrameBufferRenderer.Builder(surfaceView0, this.renderCallback)
                .setUsageFlags(usageFlags).setMaxBuffers(1).setSyncStrategy(options0)
                .setGLRenderer(this.renderScheduler).build();
        // Fields, the surface id and the size are stored last, so the early-return check compares
        // against the layers just built.
        this.frontBufferedControl = frontControl;
        this.multiBufferedControl = multiControl;
        this.multiBufferRenderRequest = multiRequest;
        this.width = width;
        this.height = height;
        this.surfaceId = newSurfaceId;
    }
}
