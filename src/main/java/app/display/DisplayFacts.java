package app.display;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Facts about the display the activity runs on.
 */
public final class DisplayFacts {
    private DisplayFacts() {
    }

    /**
     * The full screen size in pixels as (width, height): the maximum window bounds on API 30+,
     * the real display size before that.
     */
    public static Pair<Integer, Integer> screenSize(WindowManager windowManager) {
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
            return new Pair<>(bounds.width(), bounds.height());
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return new Pair<>(point.x, point.y);
    }

    public static Map<String, Object> buildFacts(int width, int height, float density, int densityDpi, float xdpi,
                                                 float ydpi, boolean largeScreen, int smallestScreenWidthDp) {
        Map<String, Object> facts = new LinkedHashMap<>();
        facts.put("width", width);
        facts.put("height", height);
        facts.put("density", (double) density);
        facts.put("densityDpi", densityDpi);
        facts.put("xdpi", (double) xdpi);
        facts.put("ydpi", (double) ydpi);
        facts.put("largeScreen", largeScreen);
        facts.put("smallestScreenWidthDp", smallestScreenWidthDp);
        return facts;
    }
}
