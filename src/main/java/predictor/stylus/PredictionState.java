/*
 * Mutable bookkeeping with no logic of its own: a tracker, the last real sample and four public
 * counters starting at zero.
 */
package predictor.stylus;

import ink.render.PredictionTracker;

public final class PredictionState {
    public final PredictionTracker samples = new PredictionTracker(7, 0L);
    public RealStylusPoint lastSample;
    public int frameCount;
    public int sampleCount;
    public int minSamples;
    public int maxSamples;

    public PredictionState() {
    }
}
