/*
 * Immutable real input sample holding a pointer id, position, event time, contact width and
 * whether it came from a stylus; PredictionState keeps the latest one.
 */
package predictor.stylus;

import app.crash.HashMix;

public final class RealStylusPoint {
    public final int pointerId;
    public final float x;
    public final float y;
    public final long eventTimeMs;
    public final float widthPx;
    public final boolean isStylus;

    /**
     * Values are stored as passed; widthPx is not checked for sign or NaN.
     */
    public RealStylusPoint(int pointerId, float x, float y, long eventTimeMs, float widthPx, boolean isStylus) {
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.eventTimeMs = eventTimeMs;
        this.widthPx = widthPx;
        this.isStylus = isStylus;
    }

    /**
     * All six fields must match. Floats use Float.compare, so NaN equals NaN and 0.0f differs from
     * -0.0f, while isStylus and the integer fields compare directly.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RealStylusPoint)) return false;
        RealStylusPoint that = (RealStylusPoint) other;
        if (this.pointerId != that.pointerId) return false;
        if (Float.compare(this.x, that.x) != 0) return false;
        if (Float.compare(this.y, that.y) != 0) return false;
        if (this.eventTimeMs != that.eventTimeMs) return false;
        if (Float.compare(this.widthPx, that.widthPx) != 0) return false;
        return this.isStylus == that.isStylus;
    }

    /**
     * The hash folds pointer id, x, y, event time and width in order, then adds the isStylus hash,
     * keeping it consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(Integer.hashCode(this.pointerId) * 31,
                31, this.x), 31, this.y);
        result = android.support.v4.media.session.a.i(HashMix.mixLong(this.eventTimeMs, result, 31), 31, this.widthPx);
        return Boolean.hashCode(this.isStylus) + result;
    }

    @Override
    public String toString() {
        return "RealStylusPoint(pointerId=" + this.pointerId +
                ", x=" + this.x +
                ", y=" + this.y +
                ", eventTimeMs=" + this.eventTimeMs +
                ", widthPx=" + this.widthPx +
                ", isStylus=" + this.isStylus + ")";
    }
}
