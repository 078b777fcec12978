package app.stats;

import android.content.Context;
import android.opengl.Matrix;

import app.surface.AtomicHolder;

import ink.render.GlFloatRect;
import ink.render.GlInkScissor;

/**
 * Projection and scissor helpers for the GL ink layers. Canvas coordinates are pixels with the
 * origin at the top left; scissor boxes are GL window coordinates (origin at the bottom left).
 */
public final class StatisticWriter {
    private StatisticWriter() {
    }

    /** The Alipay SDK's stored token (ap_q of its config request); the SDK's stand-in keeps none. */
    public static AtomicHolder getHolder() {
        return null;
    }

    /**
     * Stores whether the sync tip is to be shown (preferences gaganote_sync_tip, key visible);
     * true when the value was written.
     */
    public static Boolean setSyncTipVisible(Context context, boolean visible) {
        return context.getSharedPreferences("gaganote_sync_tip", 0).edit().putBoolean("visible", visible).commit();
    }

    /**
     * The matrix that maps canvas pixels of a width x height target to clip space, followed by
     * the buffer transform. Null for an empty target or a transform that is not 4x4.
     */
    public static float[] projectMatrix(int width, int height, float[] transform) {
        if (width <= 0 || height <= 0 || transform == null || transform.length != 16) {
            return null;
        }
        float[] ortho = new float[16];
        Matrix.orthoM(ortho, 0, 0f, width, height, 0f, -1f, 1f);
        float[] projected = new float[16];
        Matrix.multiplyMM(projected, 0, transform, 0, ortho, 0);
        return projected;
    }

    /**
     * Scissor box covering the canvas rectangle once projected, clamped to the viewport. Null when
     * a corner does not project to a finite point or nothing of the box is left.
     */
    public static GlInkScissor scissorForClip(int viewportWidth, int viewportHeight, float[] projected,
                                              float left, float top, float right, float bottom) {
        float[] corners = {left, top, right, top, left, bottom, right, bottom};
        float minX = Float.POSITIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        float[] point = new float[4];
        float[] mapped = new float[4];
        for (int i = 0; i < corners.length; i += 2) {
            point[0] = corners[i];
            point[1] = corners[i + 1];
            point[2] = 0f;
            point[3] = 1f;
            Matrix.multiplyMV(mapped, 0, projected, 0, point, 0);
            float w = mapped[3];
            if (w == 0f) {
                return null;
            }
            float windowX = (mapped[0] / w + 1f) * 0.5f * viewportWidth;
            float windowY = (mapped[1] / w + 1f) * 0.5f * viewportHeight;
            if (!(Math.abs(windowX) <= Float.MAX_VALUE) || !(Math.abs(windowY) <= Float.MAX_VALUE)) {
                return null;
            }
            minX = Math.min(minX, windowX);
            minY = Math.min(minY, windowY);
            maxX = Math.max(maxX, windowX);
            maxY = Math.max(maxY, windowY);
        }
        int x0 = Math.max(0, (int) Math.floor(minX));
        int y0 = Math.max(0, (int) Math.floor(minY));
        int x1 = Math.min(viewportWidth, (int) Math.ceil(maxX));
        int y1 = Math.min(viewportHeight, (int) Math.ceil(maxY));
        if (x1 <= x0 || y1 <= y0) {
            return null;
        }
        return new GlInkScissor(x0, y0, x1 - x0, y1 - y0);
    }

    /** scissorForClip for a mesh's bounds. */
    public static GlInkScissor boundsToScissor(int viewportWidth, int viewportHeight, float[] projected, GlFloatRect bounds) {
        return scissorForClip(viewportWidth, viewportHeight, projected, bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}
