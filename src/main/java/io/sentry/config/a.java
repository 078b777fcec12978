package io.sentry.config;

import android.content.Context;
import android.provider.Settings;

import appcontext.AppContextHolder;
import ink.render.GlInkScissor;

/**
 * Scissor-box helpers that the ink code calls under this name (not part of Sentry).
 */
public final class a {
    private a() {
    }

    /** Pixel count of the box; 0 when either size is zero or negative. */
    public static long j(GlInkScissor scissor) {
        return GlInkScissor.area(scissor);
    }

    /** The same box with negative sizes turned around, so width and height are never negative. */
    public static GlInkScissor n(GlInkScissor scissor) {
        int x = scissor.width < 0 ? scissor.x + scissor.width : scissor.x;
        int y = scissor.height < 0 ? scissor.y + scissor.height : scissor.y;
        return new GlInkScissor(x, y, Math.abs(scissor.width), Math.abs(scissor.height));
    }

    /** Overlap of two boxes, or null when they do not overlap. */
    public static GlInkScissor o(GlInkScissor first, GlInkScissor second) {
        return GlInkScissor.intersect(first, second);
    }

    /** Smallest box holding both boxes. */
    public static GlInkScissor u(GlInkScissor first, GlInkScissor second) {
        int left = Math.min(first.x, second.x);
        int bottom = Math.min(first.y, second.y);
        long right = Math.max((long) first.x + first.width, (long) second.x + second.width);
        long top = Math.max((long) first.y + first.height, (long) second.y + second.height);
        return new GlInkScissor(left, bottom, (int) (right - left), (int) (top - bottom));
    }

    /**
     * Device id sent with auth requests and given to the Dart side: the platform's ANDROID_ID, or
     * an empty string before the app context is set or when the platform has none.
     */
    public static String k() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
