/*
 * Adapts the platform's buffer transform hint callback to a SurfaceHintAction, passing each new
 * hint value unchanged to the stored callback.
 */
package app.canvas;

import android.view.AttachedSurfaceControl;

public final class BufferHintListener implements AttachedSurfaceControl.OnBufferTransformHintChangedListener {

    public final SurfaceHintAction callback;

    public BufferHintListener(SurfaceHintAction callback) {
        this.callback = callback;
    }

    @Override
    public final void onBufferTransformHintChanged(int hint) {
        callback.invoke(hint);
    }
}
