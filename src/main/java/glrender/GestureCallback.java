package glrender;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The transparent view that hosts the real-point ink surface over the canvas. pending is true
 * while a redraw request is waiting to run.
 */
public class GestureCallback extends FrameLayout {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    /** Draws the hosted surface's next frame; set by whoever fills the surface. */
    public Runnable renderCallback;

    public GestureCallback(Context context) {
        super(context);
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
}
