/*
 * Declares drawing hooks for a front-buffered canvas and a multi-buffered canvas, plus a hook that
 * applies a surface transaction.
 */
package glrender;

import android.graphics.RecordingCanvas;

import androidx.graphics.surface.SurfaceControlCompat;

public interface FrontBufferedLayerDrawer {
    void drawFrontBuffered(RecordingCanvas arg1);

    void drawMultiBuffered(RecordingCanvas arg1);

    void applyTransaction(SurfaceControlCompat arg1, SurfaceControlCompat.Transaction arg2);
}
