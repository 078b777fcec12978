/*
 * The constructor starts a dedicated HandlerThread and builds a matrix that maps view space to
 * buffer space. The first render builds an ImageReader, a RenderNode and a HardwareRenderer
 * drawing into the reader's surface. Each render records the drawer's content through that matrix
 * and asks for a draw. Once the frame is committed, the newest image goes with this session to the
 * BridgeRunner. release marks the scheduler closed at once, then queues the GPU teardown on the
 * same thread, so it runs after any work queued before it.
 */
package glrender;

import android.graphics.ColorSpace;
import android.graphics.HardwareRenderer;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.graphics.surface.SurfaceControlCompat;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One size and rotation of a canvas front-buffered layer: a render thread drawing the drawer's
 * front-buffered content into hardware buffers (rotated into buffer space), handed to the
 * BridgeRunner once the frame is committed.
 */
public final class LayerSession {
    /** The session's render thread. */
    public static final class Dispatcher {
        public final Handler handler;

        Dispatcher(Handler handler) {
            this.handler = handler;
        }
    }

    /** Posts work to the render thread until closed. */
    public static final class Scheduler {
        public final AtomicBoolean closed = new AtomicBoolean(false);
        public final Dispatcher dispatcher;

        Scheduler(Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }
    }

    public final int width;
    public final int height;
    public final int bufferWidth;
    public final int bufferHeight;
    public final int rotation;
    public final FrontBufferedLayerDrawer renderer;
    public final BridgeRunner callback;
    public ColorSpace colorSpace;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final Scheduler scheduler;
    private final HandlerThread thread;
    private final Matrix toBuffer = new Matrix();
    private ImageReader reader;
    private HardwareRenderer hardwareRenderer;
    private RenderNode node;

    public LayerSession(int width, int height, int bufferWidth, int bufferHeight, int rotation,
                        FrontBufferedLayerDrawer renderer, BridgeRunner callback) {
        this.width = width;
        this.height = height;
        this.bufferWidth = bufferWidth;
        this.bufferHeight = bufferHeight;
        this.rotation = rotation;
        this.renderer = renderer;
        this.callback = callback;
        this.thread = new HandlerThread("FrontBufferedLayer");
        this.thread.start();
        // The Handler is bound to the new thread's looper, so work posted through the scheduler
        // runs there in posting order.
        this.scheduler = new Scheduler(new Dispatcher(new Handler(this.thread.getLooper())));
        // View space to buffer space, the same rotations SurfaceCallback inverts for input.
        switch (rotation) {
            // For example, with a 1000x2000 buffer, rotating 180 degrees keeps the view point
            // (0,0) at (0,0). The translation then moves it to (1000,2000), inside the buffer.
            case 3:
                this.toBuffer.setRotate(180f);
                this.toBuffer.postTranslate(bufferWidth, bufferHeight);
                break;
            // A 90-degree rotation sends (x,y) to (-y,x). Adding bufferWidth brings x back into
            // range, so (0,0) lands at (bufferWidth,0).
            case 4:
                this.toBuffer.setRotate(90f);
                this.toBuffer.postTranslate(bufferWidth, 0f);
                break;
            case 7:
                this.toBuffer.setRotate(270f);
                this.toBuffer.postTranslate(0f, bufferHeight);
                break;
            // Any other value, 0 included, draws with no rotation.
            default:
                this.toBuffer.reset();
                break;
        }
    }

    /** Draws one frame; runs on the render thread. */
    public final void render() {
        // A render queued before release sees closed and returns, so it never reaches the renderer
        // that teardown destroys.
        if (this.scheduler.closed.get()) {
            return;
        }
        // hardwareRenderer also marks whether the reader and node exist. Because they are built
        // here, they are created on the thread that runs render.
        if (this.hardwareRenderer == null) {
            // GPU sampled image, GPU color output and composer overlay (0xB00).
            this.reader = ImageReader.newInstance(this.bufferWidth, this.bufferHeight, PixelFormat.RGBA_8888, 2, 0xB00L);
            this.node = new RenderNode("FrontBufferedLayer");
            this.node.setPosition(0, 0, this.bufferWidth, this.bufferHeight);
            this.hardwareRenderer = new HardwareRenderer();
            this.hardwareRenderer.setSurface(this.reader.getSurface());
            this.hardwareRenderer.setContentRoot(this.node);
        }
        RecordingCanvas canvas = this.node.beginRecording(this.bufferWidth, this.bufferHeight);
        try {
            canvas.concat(this.toBuffer);
            this.renderer.drawFrontBuffered(canvas);
        } finally {
            this.node.endRecording();
        }
        ImageReader reader = this.reader;
        this.hardwareRenderer.createRenderRequest()
                .setFrameCommitCallback(Runnable::run, () -> {
                    // acquireLatestImage skips older queued images and can return null. In that
                    // case no frame is handed on.
                    Image image = reader.acquireLatestImage();
                    if (image != null) {
                        this.callback.onBufferReady(this, image);
                    }
                })
                .syncAndDraw();
    }

    /** Stops the render thread and releases its buffers, then detaches and releases the layer. */
    public final void release(SurfaceControlCompat layer) {
        // Set before posting, so renders already queued see closed and skip drawing.
        this.scheduler.closed.set(true);
        this.scheduler.dispatcher.handler.post(() -> {
            // This is null when render never ran, and then there are no GPU objects to free.
            if (this.hardwareRenderer != null) {
                this.hardwareRenderer.destroy();
                this.node.discardDisplayList();
                this.reader.close();
            }
            if (layer != null) {
                releaseLayer(layer);
            }
            // quitSafely still lets messages already due run before the looper stops.
            this.thread.quitSafely();
        });
    }

    /**
     * Reparenting to null detaches the layer before it is released. An invalid layer skips that
     * transaction but is still released.
     */
    static void releaseLayer(SurfaceControlCompat layer) {
        if (layer.isValid()) {
            SurfaceControlCompat.Transaction detach = new SurfaceControlCompat.Transaction();
            detach.reparent(layer, null);
            detach.commit();
        }
        layer.release();
    }
}
