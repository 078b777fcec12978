/*
 * Named session states, declared from BINDING to CANCELED; ordinals follow that order.
 */
package ink.render;

public enum SessionState {
    BINDING,
    ACTIVE,
    FINISHING,
    COMPLETE,
    FAILED,
    CANCELED;

    SessionState() {
    }
}
