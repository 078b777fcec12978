package ink.render;

import kotlin.jvm.functions.Function0;
import t9.h_2;

/**
 * Wraps a function as a Runnable. The stored kind never changes what run does.
 */
public final class FunctionRunner implements Runnable {
    public final int kind;
    public final h_2 function;

    @Override
    public final void run() {
        int o = kind;
        h_2 function0 = function;
        // Every kind runs the wrapped function the same way.
        switch (o) {
            case 0:
                ((Function0) function0).invoke();
                break;
            case 1:
                ((Function0) function0).invoke();
                break;
            default:
                ((Function0) function0).invoke();
        }
    }

    /**
     * The cast means a Function0 that is not an h_2 fails here with ClassCastException, not later
     * in run.
     */
    public FunctionRunner(Function0 function, int i) {
        kind = i;
        this.function = (h_2) function;
    }
}
