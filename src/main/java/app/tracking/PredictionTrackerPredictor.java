/*
 * Delegates stylus tail prediction: predict passes the current and previous real points, the
 * predicted point and the clip unchanged to the tracker and returns its accepted tail as is.
 */
package app.tracking;

import ink.render.PredictionTracker;

import predictor.stylus.AcceptedPredictedTail;
import predictor.stylus.PredictedStylusPoint;
import predictor.stylus.PredictionClip;
import predictor.stylus.RealStylusPoint;

/** A predicted-tail source backed by a PredictionTracker: predict asks the tracker. */
public final class PredictionTrackerPredictor {
    /**
     * Set once and used by every predict call.
     */
    public final PredictionTracker tracker;

    public PredictionTrackerPredictor(PredictionTracker tracker) {
        this.tracker = tracker;
    }

    public AcceptedPredictedTail predict(RealStylusPoint point, RealStylusPoint previousPoint,
                                         PredictedStylusPoint predicted, PredictionClip clip) {
        return this.tracker.predict(point, previousPoint, predicted, clip);
    }
}
