package ink.render;

import android.view.Choreographer;

/**
 * Runs a function on the next Choreographer frame; kind tells the role it plays for its creator.
 */
public final class FrameCallbackTask implements Choreographer.FrameCallback {
    public final int kind;
    public final FunctionRef function;

    public FrameCallbackTask(int kind, FunctionRef function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.function.invoke();
    }
}
