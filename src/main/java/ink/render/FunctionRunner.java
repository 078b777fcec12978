package ink.render;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps a function as a Runnable. The stored kind never changes what run does.
 */
public final class FunctionRunner implements Runnable {
    public final int kind;
    public final Lambda function;

    @Override
    public final void run() {
        int o = kind;
        Lambda function0 = function;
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
     * The cast means a Function0 that is not a Lambda fails here with ClassCastException, not later
     * in run.
     */
    public FunctionRunner(Function0 function, int i) {
        kind = i;
        this.function = (Lambda) function;
    }
}
