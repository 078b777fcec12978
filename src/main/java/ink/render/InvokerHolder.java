/*
 * Holds a DispatchFunction and runs it on demand through runAction, discarding its result.
 */
package ink.render;

import window.DispatchFunction;

public final class InvokerHolder {
    public final DispatchFunction action;

    public InvokerHolder(DispatchFunction a) {
        this.action = a;
    }

    public final void runAction() {
        this.action.invoke();
    }
}
