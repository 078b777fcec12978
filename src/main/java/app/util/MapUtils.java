package app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class MapUtils {
    private MapUtils() {
    }

    /** Mirrors the bitmap left to right when flip is set (an EXIF flip); null stays null. */
    public static Bitmap transform(Bitmap bitmap, int flip) {
        if (bitmap == null || flip == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
