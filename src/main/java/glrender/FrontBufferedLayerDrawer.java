package glrender;

import android.graphics.RecordingCanvas;

/**
 * Callbacks to draw each layer and to add a layer's changes to a transaction for a control.
 */
public interface FrontBufferedLayerDrawer {
    void drawFrontBuffered(RecordingCanvas arg1);

    void drawMultiBuffered(RecordingCanvas arg1);

    void applyTransaction(a0.b_2 arg1, a0.a arg2);
}
