package glrender;

import android.graphics.Matrix;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.graphics.surface.SurfaceControlCompat;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Canvas front-buffered layer over a SurfaceView (mode 1 of SurfaceCallback): surfaceChanged
 * builds a "FrontBufferedLayer" control and a LayerSession rendering the drawer's front-buffered
 * content into it; a redraw request renders once more and runs the pending action after the frame
 * is committed.
 */
public final class ApiMessageHandler {
    public final SurfaceView surfaceView;
    public final FrontBufferedLayerDrawer renderer;
    /** Maps buffer coordinates back to view coordinates for the current rotation. */
    public final Matrix matrix = new Matrix();
    public int lastWidth = -1;
    public int lastHeight = -1;
    public int lastRotation = -1;
    public LayerSession session;
    public SurfaceControlCompat layer;
    public final AtomicBoolean redrawRequested = new AtomicBoolean(false);
    public final AtomicBoolean busy = new AtomicBoolean(false);
    public final AtomicReference<Runnable> pendingAction = new AtomicReference<>();
    public final SurfaceCallback surfaceCallback;

    public ApiMessageHandler(SurfaceView surfaceView, FrontBufferedLayerDrawer renderer) {
        this.surfaceView = surfaceView;
        this.renderer = renderer;
        this.surfaceCallback = new SurfaceCallback(1, this);
        SurfaceHolder holder = surfaceView.getHolder();
        if (holder != null) {
            holder.addCallback(this.surfaceCallback);
        }
    }

    public Display getDisplay() {
        return this.surfaceView.getDisplay();
    }

    /**
     * Ends the current session and its layer (reason 2: surface destroyed, 3: rebuilt for a new
     * size or rotation). The recorded size is forgotten, so the next surfaceChanged builds anew.
     */
    public static void teardown(ApiMessageHandler handler, int reason) {
        LayerSession session = handler.session;
        SurfaceControlCompat layer = handler.layer;
        handler.session = null;
        handler.layer = null;
        handler.lastWidth = -1;
        handler.lastHeight = -1;
        handler.lastRotation = -1;
        if (session != null) {
            session.release(layer);
        } else if (layer != null) {
            LayerSession.releaseLayer(layer);
        }
        // A redraw waiting on the old session would never be answered: run it now.
        Runnable pending = handler.pendingAction.getAndSet(null);
        if (pending != null) {
            pending.run();
        }
    }
}
