/*
 * Immutable record of one predicted pointer sample: the pointer id, the physical position,
 * pressure and its maximum, the tilt angles, the event time, the prediction horizon and a distance
 * in pixels. Equality checks the ten fields one by one and returns at the first difference. The
 * hash and the text form walk the fields in that same order.
 */
package ink.render;

import hashing.Hashes;
import text.StringBuilders;

public final class NativePredictedSample {
  public final int pointerId;
  public final float xPhysical;
  public final float yPhysical;
  public final float pressure;
  public final float maxPressure;
  public final float azimuth;
  public final float altitude;
  public final long eventTimeMs;
  public final long horizonMs;
  public final float distancePx;

  public NativePredictedSample(
      int pointerId,
      float xPhysical,
      float yPhysical,
      float pressure,
      float maxPressure,
      float azimuth,
      float altitude,
      long eventTimeMs,
      long horizonMs,
      float distancePx) {
    this.pointerId = pointerId;
    this.xPhysical = xPhysical;
    this.yPhysical = yPhysical;
    this.pressure = pressure;
    this.maxPressure = maxPressure;
    this.azimuth = azimuth;
    this.altitude = altitude;
    this.eventTimeMs = eventTimeMs;
    this.horizonMs = horizonMs;
    this.distancePx = distancePx;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof NativePredictedSample)) {
      return false;
    }
    NativePredictedSample other = (NativePredictedSample) o;
    if (pointerId != other.pointerId) {
      return false;
    }
    // Each float is compared with Float.compare rather than ==. For example, two samples whose
    // pressure is NaN still compare equal, and xPhysical 0.0f does not equal -0.0f. This matches
    // how Float.hashCode treats those values, so equal samples always hash alike.
    if (Float.compare(xPhysical, other.xPhysical) != 0) {
      return false;
    }
    if (Float.compare(yPhysical, other.yPhysical) != 0) {
      return false;
    }
    if (Float.compare(pressure, other.pressure) != 0) {
      return false;
    }
    if (Float.compare(maxPressure, other.maxPressure) != 0) {
      return false;
    }
    if (Float.compare(azimuth, other.azimuth) != 0) {
      return false;
    }
    if (Float.compare(altitude, other.altitude) != 0) {
      return false;
    }
    // The time fields are plain longs, so == is an exact comparison for them.
    if (eventTimeMs != other.eventTimeMs) {
      return false;
    }
    if (horizonMs != other.horizonMs) {
      return false;
    }
    return Float.compare(distancePx, other.distancePx) == 0;
  }

  @Override
  public final int hashCode() {
    // The seven leading fields are folded in pointerId-first order, each step using multiplier 31.
    // The two longs and then distancePx are added last, which mirrors the order in equals.
    int result = android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(
        android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(
            android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(
                Integer.hashCode(pointerId) * 31, 31, xPhysical), 31, yPhysical), 31, pressure),
            31, maxPressure), 31, azimuth), 31, altitude);
    result = Hashes.addLong(eventTimeMs, result, 31);
    result = Hashes.addLong(horizonMs, result, 31);
    return Float.hashCode(distancePx) + result;
  }

  @Override
  public final String toString() {
    // Fields are written in declaration order, each preceded by its name, and the text is closed
    // with ")".
    StringBuilder builder = new StringBuilder("NativePredictedSample(pointerId=");
    builder.append(pointerId);
    builder.append(", xPhysical=");
    builder.append(xPhysical);
    builder.append(", yPhysical=");
    builder.append(yPhysical);
    builder.append(", pressure=");
    builder.append(pressure);
    builder.append(", maxPressure=");
    builder.append(maxPressure);
    builder.append(", azimuth=");
    builder.append(azimuth);
    builder.append(", altitude=");
    builder.append(altitude);
    builder.append(", eventTimeMs=");
    builder.append(eventTimeMs);
    StringBuilders.appendLong(builder, ", horizonMs=", horizonMs, ", distancePx=");
    return builder.append(distancePx).append(")").toString();
  }
}
