package glrender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The transparent view that hosts the real-point ink surface over the canvas. pending is true
 * while a redraw request is waiting to run. As the ink overlay it is InkRenderer's GLInkListener:
 * invalidate redraws the hosted surface and scheduleFlush puts the drawn frame on screen.
 */
public class GestureCallback extends FrameLayout implements GLInkListener {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    /** Draws the hosted surface's next frame; set by whoever fills the surface. */
    public Runnable renderCallback;

    /** The canvas front-buffered layer that setRenderCallback puts on the hosted SurfaceView. */
    public ApiMessageHandler layer;

    public GestureCallback(Context context) {
        super(context);
    }

    /**
     * Hosts what the drawer draws: a transparent SurfaceView child above the window's content
     * carries the drawer's front-buffered layer, and each frame request renders that layer once.
     */
    public void setRenderCallback(FrontBufferedLayerDrawer drawer) {
        SurfaceView surfaceView = new SurfaceView(getContext());
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        addView(surfaceView, new LayoutParams(-1, -1));
        ApiMessageHandler handler = new ApiMessageHandler(surfaceView, drawer);
        this.layer = handler;
        this.renderCallback = () -> handler.surfaceCallback.postLayerRedraw(() -> { });
    }

    /** A redraw of this view (invalidate) is a new frame of the hosted surface. */
    @Override
    protected void onDraw(Canvas canvas) {
        invalidateFrame();
    }

    /** Asks for one redraw on the UI thread; requests made while one is pending share it. */
    public void invalidateFrame() {
        if (pending.compareAndSet(false, true)) {
            post(() -> {
                pending.set(false);
                Runnable callback = renderCallback;
                if (callback != null) {
                    callback.run();
                }
            });
        }
    }

    /** Every frame of the hosted surface starts cleared, so clearing is a redraw. */
    public void clear() {
        invalidateFrame();
    }

    @Override
    public void scheduleFlush() {
        invalidateFrame();
    }
}
