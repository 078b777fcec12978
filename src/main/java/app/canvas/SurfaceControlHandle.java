package app.canvas;

/**
 * Whether the root surface control can be used for transform hints: Eligible, Ineligible or
 * NoSurfaceControl.
 */
public interface SurfaceControlHandle {
}
