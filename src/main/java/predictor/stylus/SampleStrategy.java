/*
 * Order matters: RealPointPredictor.predict switches on ordinal, so reordering swaps behaviours.
 */
package predictor.stylus;

public enum SampleStrategy {
    NEWEST,
    NEAREST_AHEAD,
    FARTHEST_ACCEPTED;
}
