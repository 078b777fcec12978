package app.canvas;

import android.graphics.Bitmap;

/**
 * A software copy of the presented managed buffer and the frame it came from.
 */
public final class ReadbackFrame {
    public final Bitmap bitmap;
    public final CanvasHandoffFrame frameInfo;

    public ReadbackFrame(Bitmap bitmap, CanvasHandoffFrame frameInfo) {
        this.bitmap = bitmap;
        this.frameInfo = frameInfo;
    }
}
