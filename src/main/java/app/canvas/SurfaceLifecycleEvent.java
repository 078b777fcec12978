/*
 * Lists lifecycle events (start, resume, focus) and display added, removed or changed.
 */
package app.canvas;

public enum SurfaceLifecycleEvent {
    START,
    RESUME,
    FOCUS,
    DISPLAY_ADDED,
    DISPLAY_REMOVED,
    DISPLAY_CHANGED
}
