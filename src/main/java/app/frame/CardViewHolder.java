package app.frame;

import kotlin.jvm.functions.Function2;

/**
 * Collects frame requests from the stroke pipeline: requestFrame counts them in state (a Long).
 * logger is the stroke-input debug log of its owner.
 */
public final class CardViewHolder {
    public final Function2 logger;
    public final int kind;
    public Object state = 0L;

    public CardViewHolder(Function2 logger, int kind) {
        this.logger = logger;
        this.kind = kind;
    }

    public void requestFrame() {
        long count = ((Long) this.state) + 1L;
        this.state = count;
    }
}
