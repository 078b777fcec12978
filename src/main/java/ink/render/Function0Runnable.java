/*
 * Adapts a Kotlin Function0 to a Runnable so it can be handed to Java executors or handlers.
 */
package ink.render;

import kotlin.jvm.functions.Function0;

public final class Function0Runnable implements Runnable {
    public final Function0 callback;
    public final int kind;

    /**
     * kind only selects a switch branch in run; the callback's return value is discarded.
     */
    public Function0Runnable(Function0 function0, int i) {
        this.kind = i;
        this.callback = function0;
    }

    @Override
    public final void run() {
        // Every branch, including default for any kind outside 0 to 8, invokes the callback
        // exactly once and returns, so kind does not change behaviour.
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return;
            case 1:
                this.callback.invoke();
                return;
            case 2:
                this.callback.invoke();
                return;
            case 3:
                this.callback.invoke();
                return;
            case 4:
                this.callback.invoke();
                return;
            case 5:
                this.callback.invoke();
                return;
            case 6:
                this.callback.invoke();
                return;
            case 7:
                this.callback.invoke();
                return;
            case 8:
                this.callback.invoke();
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
