/*
 * Immutable value pairing a predicted stylus point with the horizon in milliseconds and the
 * distance in pixels it was accepted at, compared field by field.
 */
package predictor.stylus;

import kotlin.jvm.internal.Intrinsics;
import app.crash.HashMix;

public final class AcceptedPredictedSample {
    public final PredictedStylusPoint sample;
    public final long horizonMs;
    public final float distancePx;

    public AcceptedPredictedSample(PredictedStylusPoint sample, long horizonMs, float distancePx) {
        this.sample = sample;
        this.horizonMs = horizonMs;
        this.distancePx = distancePx;
    }

    /**
     * Equal only when all three fields match. The sample goes through a null-safe compare, and the
     * distance uses Float.compare, so NaN equals NaN but 0.0f and -0.0f differ.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AcceptedPredictedSample)) return false;
        AcceptedPredictedSample that = (AcceptedPredictedSample) other;
        if (!Intrinsics.areEqual(this.sample, that.sample)) return false;
        if (this.horizonMs != that.horizonMs) return false;
        return Float.compare(this.distancePx, that.distancePx) == 0;
    }

    /**
     * The hash follows the same three fields in order and adds the distance hash last.
     */
    @Override
    public int hashCode() {
        int result = this.sample.hashCode() * 31;
        result = HashMix.mixLong(this.horizonMs, result, 31);
        return Float.hashCode(this.distancePx) + result;
    }

    @Override
    public String toString() {
        return "AcceptedPredictedSample(sample=" + this.sample + ", horizonMs=" + this.horizonMs + ", distancePx=" + this.distancePx + ")";
    }
}
