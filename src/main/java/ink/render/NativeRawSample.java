/*
 * Immutable record of seven readings (physical x and y, pressure and maximum pressure, azimuth,
 * altitude, and an event time in milliseconds) that is compared, hashed and printed field by
 * field.
 */
package ink.render;

import android.support.v4.media.session.a;

public final class NativeRawSample {
    public final float altitude;
    public final long eventTimeMs;
    public final float maxPressure;
    public final float pressure;
    public final float xPhysical;
    public final float yPhysical;
    public final float azimuth;

    /**
     * Parameter order differs from field order: x, y, pressure, maxPressure and azimuth come first
     * as f to f5, altitude is f6, and the time is last.
     */
    public NativeRawSample(float f, float f2, float f3, float f4, float f5, float f6, long j) {
        this.altitude = f6;
        this.xPhysical = f;
        this.yPhysical = f2;
        this.pressure = f3;
        this.maxPressure = f4;
        this.azimuth = f5;
        this.eventTimeMs = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeRawSample)) {
            return false;
        }
        NativeRawSample nativeRawSample = (NativeRawSample) obj;
        // Float.compare instead of == treats NaN as equal to NaN and keeps 0.0f apart from -0.0f,
        // which matches how Float.hashCode behaves.
        return Float.compare(this.xPhysical, nativeRawSample.xPhysical) == 0 && Float.compare(this.yPhysical, nativeRawSample.yPhysical) == 0 && Float.compare(this.pressure, nativeRawSample.pressure) == 0 && Float.compare(this.maxPressure, nativeRawSample.maxPressure) == 0 && Float.compare(this.azimuth, nativeRawSample.azimuth) == 0 && Float.compare(this.altitude, nativeRawSample.altitude) == 0 && this.eventTimeMs == nativeRawSample.eventTimeMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.eventTimeMs) + a.i(a.i(a.i(a.i(a.i(Float.hashCode(this.xPhysical) * 31, 31, this.yPhysical), 31, this.pressure), 31, this.maxPressure), 31, this.azimuth), 31, this.altitude);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NativeRawSample(xPhysical=");
        sb.append(this.xPhysical);
        sb.append(", yPhysical=");
        sb.append(this.yPhysical);
        sb.append(", pressure=");
        sb.append(this.pressure);
        sb.append(", maxPressure=");
        sb.append(this.maxPressure);
        sb.append(", azimuth=");
        sb.append(this.azimuth);
        sb.append(", altitude=");
        sb.append(this.altitude);
        sb.append(", eventTimeMs=");
        return a.p(sb, this.eventTimeMs, ")");
    }
}
