package ink.render;

/** The accepted part of a native prediction update; NativePredictionUpdate holds it as a value. */
public final class CanvasFlags {
}
