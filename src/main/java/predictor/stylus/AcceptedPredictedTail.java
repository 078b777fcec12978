/*
 * Immutable segment from (fromX, fromY) to (toX, toY) with a stroke width, plus the horizon and
 * distance it was accepted at; value equality covers all seven fields.
 */
package predictor.stylus;

import app.crash.HashMix;

public final class AcceptedPredictedTail {
    public final float fromX;
    public final float fromY;
    public final float toX;
    public final float toY;
    public final float widthPx;
    public final long horizonMs;
    public final float distancePx;

    /**
     * distancePx comes before horizonMs here, the reverse of the field order. A long passed for
     * distancePx still compiles by widening, so call sites must keep this order.
     */
    public AcceptedPredictedTail(float fromX, float fromY, float toX, float toY, float widthPx, float distancePx, long horizonMs) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.widthPx = widthPx;
        this.horizonMs = horizonMs;
        this.distancePx = distancePx;
    }

    /**
     * Floats are compared with Float.compare, so NaN coordinates still match each other while 0.0f
     * and -0.0f do not; horizonMs is compared exactly.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AcceptedPredictedTail)) return false;
        AcceptedPredictedTail that = (AcceptedPredictedTail) other;
        if (Float.compare(this.fromX, that.fromX) != 0) return false;
        if (Float.compare(this.fromY, that.fromY) != 0) return false;
        if (Float.compare(this.toX, that.toX) != 0) return false;
        if (Float.compare(this.toY, that.toY) != 0) return false;
        if (Float.compare(this.widthPx, that.widthPx) != 0) return false;
        if (this.horizonMs != that.horizonMs) return false;
        return Float.compare(this.distancePx, that.distancePx) == 0;
    }

    /**
     * The hash runs over the fields in declaration order and adds the distance hash last, covering
     * the same fields equals checks.
     */
    @Override
    public int hashCode() {
        int result = android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(Float.hashCode(this.fromX)
                * 31, 31, this.fromY), 31, this.toX), 31, this.toY), 31, this.widthPx);
        result = HashMix.mixLong(this.horizonMs, result, 31);
        return Float.hashCode(this.distancePx) + result;
    }

    @Override
    public String toString() {
        return "AcceptedPredictedTail(fromX=" + this.fromX + ", fromY=" + this.fromY + ", toX=" + this.toX + ", toY=" + this.toY + ", widthPx=" + this.widthPx + ", horizonMs=" + this.horizonMs + ", distancePx=" + this.distancePx + ")";
    }
}
