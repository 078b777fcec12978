package glrender;

import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.player.i0_2;

import ink.render.k1_2;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import q2.f0_2;

/**
 * Two layers draw into one SurfaceView: a multi-buffered control and a front-buffered control
 * parented to it. width, height and surfaceId start at -1, so the first valid updateSurface always
 * builds both.
 */
public final class FrontBufferedRenderer {
    public y.g_2 frontBufferRenderRequest;
    public a0.b_2 frontBufferedControl;
    public final FrontBufferRenderCallback renderCallback;
    public volatile c0.f_2 fence;
    public SurfaceView surfaceView;
    public final GlExtensionLogger extensionLogger;
    public final v1.b_2 frontBufferProvider;
    public final SurfaceCallback surfaceCallback;
    public y.a renderTarget;
    public int width;
    public int height;
    public int surfaceId;
    public boolean released;
    public final AtomicInteger pendingCount;
    public final GlRenderTask commitRunnable;
    public final GlRenderTask clearRunnable;
    public final c.a pendingBuffers;
    public final ConcurrentLinkedQueue releasedBuffers;
    public final AtomicBoolean needsClear;
    public final y.m_2 renderScheduler;
    public final AtomicInteger pendingDrawCount;
    public y.g_2 multiBufferRenderRequest;
    public final ua.b_2 renderOptions;
    public a0.b_2 multiBufferedControl;
    public final boolean active;

    public FrontBufferedRenderer(SurfaceView surfaceView0, a0.h_2 layerCallback) {
        // commitRunnable is GlRenderTask task 1, and clearRunnable is task 0.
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
        y.m_2 scheduler0 = new y.m_2();
        y.m_2.c(scheduler0);
        // The extension logger is registered before any render request uses the scheduler.
        scheduler0.b(this.extensionLogger);
        this.renderScheduler = scheduler0;
        this.frontBufferProvider = new v1.b_2(2, layerCallback, this);
        this.renderCallback = new FrontBufferRenderCallback(this, layerCallback);
        // Below API 33, fixed usage flags 2816 (0xB00) are used.
        long usageFlags = Build.VERSION.SDK_INT >= 33 ? FrontBufferUsage.provider.usageFlags() : 2816L;
        ua.b_2 options0 = new ua.b_2();
        // renderOptions.a records whether bit 32 (0x100000000) of the usage flags is set.
        options0.a = (usageFlags & 0x100000000L) != 0L;
        this.renderOptions = options0;
        this.surfaceView = surfaceView0;
        SurfaceHolder surfaceHolder0 = surfaceView0.getHolder();
        if(surfaceHolder0 != null) {
            surfaceHolder0.addCallback(this.surfaceCallback);
            // If the surface is already valid, the layers are set up at once instead of waiting
            // for a holder callback.
            if(surfaceHolder0.getSurface() != null && surfaceHolder0.getSurface().isValid()) {
                this.updateSurface(surfaceView0, surfaceView0.getWidth(), surfaceView0.getHeight());
            }
        }
    }

    /**
     * Cancels both render requests and queues teardown of the old controls on the render
     * scheduler. The fields are nulled immediately and width and height reset to -1, which forces
     * the next valid updateSurface to rebuild.
     */
    public final void release(k1_2 onReleased) {
        y.g_2 multiRequest = this.multiBufferRenderRequest;
        if(multiRequest != null) {
            y.g_2.a(multiRequest);
        }
        y.g_2 frontRequest = this.frontBufferRenderRequest;
        if(frontRequest != null) {
            y.g_2.a(frontRequest);
        }
        a0.b_2 frontControl = this.frontBufferedControl;
        a0.b_2 multiControl = this.multiBufferedControl;
        // The controls are captured before the fields are nulled, so the scheduled task still
        // receives them.
        this.renderScheduler.a(new i0_2(this, frontControl, multiControl, onReleased, 13));
        this.multiBufferRenderRequest = null;
        this.frontBufferRenderRequest = null;
        this.frontBufferedControl = null;
        this.multiBufferedControl = null;
        this.width = -1;
        this.height = -1;
    }

    public final void updateSurface(SurfaceView surfaceView0, int width, int height) {
        // Zero or negative sizes are only logged, and all state is left unchanged.
        if(width <= 0 || height <= 0) {
            Log.w("GLFrontBufferedRenderer", "Invalid dimensions provided, width and height must be > 0. width: " + width + " height: " + height);
            return;
        }
        int newSurfaceId = SurfaceViews.surfaceId(surfaceView0);
        // With the same surface id and size, nothing needs rebuilding.
        if(this.surfaceId == newSurfaceId && this.width == width && this.height == height) {
            return;
        }
        if(this.released) {
            return;
        }
        a0.a transaction = null;
        // The old requests and controls are released before the new ones are created.
        this.release(null);
        int sdkInt = Build.VERSION.SDK_INT;
        a0.p_2 factory = a0.q_2.a;
        a0.c_2 multiBuilder;
        if(sdkInt >= 33) {
            multiBuilder = factory.b();
        } else {
            multiBuilder = factory.a();
        }
        multiBuilder.l(surfaceView0);
        multiBuilder.k("MultiBufferedSurfaceControl");
        a0.b_2 multiControl = new a0.b_2(multiBuilder.build());
        a0.c_2 frontBuilder;
        if(sdkInt >= 33) {
            frontBuilder = factory.b();
        } else {
            frontBuilder = factory.a();
        }
        // The front control is created as a child of the multi-buffered control.
        frontBuilder.a(multiControl);
        frontBuilder.k("FrontBufferedSurfaceControl");
        a0.e_2 frontSurfaceControl = frontBuilder.build();
        a0.b_2 frontControl = new a0.b_2(frontSurfaceControl);
        if(sdkInt >= 30) {
            transaction = new a0.a();
            if(sdkInt >= 30) {
                transaction.b.Y(frontSurfaceControl, 1000.0f);
            }
        }
        if(transaction != null) {
            transaction.commit();
        }
        v1.b_2 provider0 = this.frontBufferProvider;
        f0_2 multiTarget = new f0_2(multiControl, width, height, newSurfaceId);
        y.g_2 multiRequest = new y.g_2(multiTarget, provider0, 2816L, 3, y.s_2.r, this.renderScheduler);
        f0_2 frontTarget = new f0_2(frontControl, width, height, newSurfaceId);
        // OR-ing in 0xB00 keeps the 2816 base flags even when the provider returns other bits. For
        // example, a provider value of 0 gives 2816.
        long usageFlags = (sdkInt >= 33 ? FrontBufferUsage.provider.usageFlags() : 2816L) | 0xB00L;
        ua.b_2 options0 = this.renderOptions;
        this.frontBufferRenderRequest = new y.g_2(frontTarget, this.renderCallback, usageFlags, 1, options0, this.renderScheduler);
        this.frontBufferedControl = frontControl;
        this.multiBufferedControl = multiControl;
        this.multiBufferRenderRequest = multiRequest;
        // Size and surface id are recorded only after both new requests exist.
        this.width = width;
        this.height = height;
        this.surfaceId = newSurfaceId;
    }
}
