/*
 * Names the three surface modes: none, SurfaceView and front-buffered.
 */
package app.canvas;

public enum CanvasSurfaceMode {
    NONE,
    SURFACE_VIEW,
    FRONT_BUFFERED
}
