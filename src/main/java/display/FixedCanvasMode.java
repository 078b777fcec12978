package display;

import android.content.Context;

import app.canvas.FoldScreenUtils;

/**
 * Fixed-square canvas mode: the underlay buffer keeps the maximum window size, so folding,
 * unfolding or rotating does not resize it. It is on for foldable devices.
 */
public final class FixedCanvasMode {
    private FixedCanvasMode() {
    }

    public static boolean isEnabled(Context context) {
        return FoldScreenUtils.isFoldDevice(context);
    }
}
