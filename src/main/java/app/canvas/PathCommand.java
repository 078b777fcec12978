package app.canvas;

/**
 * Base of the ink path commands replayed by InkRenderer: MoveSegment, Line and QuadSegment.
 */
public abstract class PathCommand {
}
