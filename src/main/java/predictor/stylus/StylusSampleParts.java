/*
 * Immutable sample read from a predicted MotionEvent: pointer id, position, event time, pressure,
 * azimuth and altitude. RealPointPredictor hands it to a mapper, and StylusSampleToPointMapper
 * turns it into a PredictedStylusPoint with the same seven values.
 */
package predictor.stylus;

import app.crash.HashMix;

public final class StylusSampleParts {
    public final int pointerId;
    public final float x;
    public final float y;
    public final long eventTimeMs;
    public final float pressure;
    public final float azimuth;
    public final float altitude;

    /**
     * No validation is done; values are stored exactly as the caller passes them.
     */
    public StylusSampleParts(int pointerId, float x, float y, long eventTimeMs,
                             float pressure, float azimuth, float altitude) {
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.eventTimeMs = eventTimeMs;
        this.pressure = pressure;
        this.azimuth = azimuth;
        this.altitude = altitude;
    }

    /**
     * Equal only when all seven fields agree. Float fields compare through Float.compare, so NaN
     * matches NaN and 0.0f does not match -0.0f.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StylusSampleParts)) return false;
        StylusSampleParts that = (StylusSampleParts) other;
        if (this.pointerId != that.pointerId) return false;
        if (Float.compare(this.x, that.x) != 0) return false;
        if (Float.compare(this.y, that.y) != 0) return false;
        if (this.eventTimeMs != that.eventTimeMs) return false;
        if (Float.compare(this.pressure, that.pressure) != 0) return false;
        if (Float.compare(this.azimuth, that.azimuth) != 0) return false;
        return Float.compare(this.altitude, that.altitude) == 0;
    }

    /**
     * The hash combines pointer id, x, y, event time, pressure and azimuth in order, then adds the
     * altitude hash.
     */
    @Override
    public int hashCode() {
        int result = android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(Integer.hashCode(this.pointerId) * 31,
                31, this.x), 31, this.y);
        result = android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(HashMix.mixLong(this.eventTimeMs, result, 31), 31, this.pressure), 31,
                this.azimuth);
        return Float.hashCode(this.altitude) + result;
    }

    /**
     * The text lists every field in declaration order.
     */
    @Override
    public String toString() {
        return "StylusSampleParts(pointerId=" + this.pointerId +
                ", x=" + this.x +
                ", y=" + this.y +
                ", eventTimeMs=" + this.eventTimeMs +
                ", pressure=" + this.pressure +
                ", azimuth=" + this.azimuth +
                ", altitude=" + this.altitude + ")";
    }
}
