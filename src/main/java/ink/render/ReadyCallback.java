package ink.render;

import kotlin.jvm.functions.Function1;

/**
 * A frame waiter whose target was reached: its callback and the draw time (µs) drained for it.
 */
public final class ReadyCallback {
    public final long drawUs;
    public final Function1 callback;

    public ReadyCallback(long drawUs, Function1 callback) {
        this.drawUs = drawUs;
        this.callback = callback;
    }
}
