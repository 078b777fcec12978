package app.canvas;

/**
 * Outcome of creating the canvas underlay, such as Ready.
 */
public interface UnderlayState {
}
