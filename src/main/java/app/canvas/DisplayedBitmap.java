/*
 * Value pair of a bitmap and the buffer transform it is shown with; equality requires equal
 * bitmaps and the same transform constant.
 */
package app.canvas;

import android.graphics.Bitmap;

public final class DisplayedBitmap {

    public final Bitmap bitmap;
    public final BufferTransform bufferTransform;

    public DisplayedBitmap(Bitmap bitmap, BufferTransform bufferTransform) {
        this.bitmap = bitmap;
        this.bufferTransform = bufferTransform;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DisplayedBitmap) {
                DisplayedBitmap bitmap = (DisplayedBitmap) obj;
                if (this.bitmap.equals(bitmap.bitmap) && this.bufferTransform == bitmap.bufferTransform) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Computed as the bitmap hash times 31 plus the transform's hash, consistent with equals
        // using both fields.
        return bufferTransform.hashCode() + (bitmap.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DisplayedBitmap(bitmap=" + bitmap + ", bufferTransform=" + bufferTransform + ")";
    }
}
