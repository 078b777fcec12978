package predictor.pen;

import android.view.View;

import androidx.input.motionprediction.MotionEventPredictor;

/**
 * Creates the platform motion predictor for stylus input on a view.
 */
public final class PenPredictorFactory {
    public final View view;

    public PenPredictorFactory(View view) {
        this.view = view;
    }

    public MotionEventPredictor createPredictor() {
        return MotionEventPredictor.newInstance(view);
    }
}
