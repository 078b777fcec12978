package color;

import android.graphics.Color;

/**
 * Converts a paint colour held as floats (red, green, blue and optional alpha, each 0..1) into an
 * ARGB int.
 */
public final class PigmaColor {
    private PigmaColor() {
    }

    public static int toArgb(float[] rgba) {
        float red = channel(rgba, 0, 0f);
        float green = channel(rgba, 1, 0f);
        float blue = channel(rgba, 2, 0f);
        float alpha = channel(rgba, 3, 1f);
        return Color.argb(Math.round(alpha * 255f), Math.round(red * 255f), Math.round(green * 255f), Math.round(blue * 255f));
    }

    private static float channel(float[] rgba, int index, float fallback) {
        if (rgba == null || index >= rgba.length || Float.isNaN(rgba[index])) {
            return fallback;
        }
        return Math.max(0f, Math.min(1f, rgba[index]));
    }
}
