package app.canvas;

/**
 * Result of observing a surface's buffer-transform hint: an Observation or a Failure.
 */
public interface Observable {
}
