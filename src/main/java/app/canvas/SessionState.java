/*
 * Names four session lifecycle stages, from opening through released.
 */
package app.canvas;

public enum SessionState {
    OPENING, ACTIVE, RELEASING, RELEASED
}
