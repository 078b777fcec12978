/*
 * Lists the surface control kinds; ATTACHED_SURFACE_CONTROL is the only one.
 */
package app.canvas;

public enum SurfaceControlKind {
    ATTACHED_SURFACE_CONTROL
}
