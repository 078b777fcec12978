/*
 * Holds a horizon in milliseconds and a distance in pixels; without equals or hashCode, instances
 * compare by identity.
 */
package predictor.stylus;

public final class PredictionHorizon {
    public final long horizonMs;
    public final float distancePx;

    public PredictionHorizon(long horizonMs, float distancePx) {
        this.horizonMs = horizonMs;
        this.distancePx = distancePx;
    }
}
