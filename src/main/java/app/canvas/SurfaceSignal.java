/*
 * Lists five surface signals, from attach to configuration, display and maximum metrics changes.
 */
package app.canvas;

public enum SurfaceSignal {
    ATTACH,
    CONFIGURATION_CHANGED,
    DISPLAY_CHANGED,
    DISPLAY_MOVED,
    MAXIMUM_METRICS_CHANGED
}
