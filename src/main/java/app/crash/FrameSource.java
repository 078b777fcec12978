package app.crash;

import kotlin.jvm.functions.Function1;

/** Hands each value it is updated with to its listener (DispatchTask kind 17 sends null). */
public final class FrameSource {
    public final Function1 listener;

    public FrameSource(Function1 listener) {
        this.listener = listener;
    }

    public void update(Object value) {
        listener.invoke(value);
    }
}
