/*
 * Forwards surface lifecycle events to a front-buffered compositor. A valid resize is recorded and
 * posted to the renderer, and destruction releases the compositor and detaches its view.
 */
package ink.render;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final FrontBufferedCompositor host;

    public SurfaceCallback(FrontBufferedCompositor host) {
        this.host = host;
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        FrontBufferedCompositor comp = host;
        // Zero or negative sizes and a released compositor are ignored.
        if (!comp.isReleased && width > 0 && height > 0) {
            comp.lastFrameColor = new kotlin.Pair(width, height);
            RendererHandle renderer = comp.renderer;
            if (renderer != null) {
                renderer.post(new SurfaceResizeTask(comp, width, height));
            }
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        FrontBufferedCompositor comp = host;
        SurfaceView sv = comp.surfaceView;
        comp.releaseInternal(false);
        if (sv != null) {
            // The view is read before releaseInternal runs, and its removal is posted to the
            // view's queue rather than done inside the callback.
            sv.post(new RemoveViewTask(comp, sv, 1));
        }
    }
}
