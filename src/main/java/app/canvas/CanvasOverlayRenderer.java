package app.canvas;

import android.graphics.Canvas;

/**
 * Draws an overlay onto a canvas layer; frontBuffered tells the front-buffered layer from the
 * multi-buffered one.
 */
public interface CanvasOverlayRenderer {
    void drawLayer(Canvas canvas, boolean frontBuffered);
}
