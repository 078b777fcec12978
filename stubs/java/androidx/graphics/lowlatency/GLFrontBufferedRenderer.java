// Stand-in for androidx.graphics:graphics-core GLFrontBufferedRenderer (not served by any
// registry). The app keeps its own copy of the renderer (glrender.FrontBufferedRenderer); only the
// Callback its layer drawers implement is offered here.
package androidx.graphics.lowlatency;

import androidx.graphics.opengl.egl.EGLManager;
import androidx.graphics.surface.SurfaceControlCompat;

import java.util.Collection;

public final class GLFrontBufferedRenderer {
    private GLFrontBufferedRenderer() {
    }

    public interface Callback<T> {
        void onDrawFrontBufferedLayer(EGLManager eglManager, int width, int height, BufferInfo bufferInfo,
                                      float[] transform, T param);

        void onDrawMultiBufferedLayer(EGLManager eglManager, int width, int height, BufferInfo bufferInfo,
                                      float[] transform, Collection<? extends T> params);

        default void onFrontBufferedLayerRenderComplete(SurfaceControlCompat frontBufferedLayerSurfaceControl,
                                                        SurfaceControlCompat.Transaction transaction) {
        }

        default void onMultiBufferedLayerRenderComplete(SurfaceControlCompat frontBufferedLayerSurfaceControl,
                                                        SurfaceControlCompat multiBufferedLayerSurfaceControl,
                                                        SurfaceControlCompat.Transaction transaction) {
        }
    }
}
