/*
 * Flag tied to a source holder; it starts on and is volatile, so other threads see changes.
 */
package predictor.stylus;

import app.frame.CardViewHolder;

public final class PredictionSwitch {
    public final CardViewHolder source;
    public volatile boolean active = true;

    public PredictionSwitch(CardViewHolder source) {
        this.source = source;
    }
}
