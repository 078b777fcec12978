/*
 * Names ten reasons a surface attempt can fail, from CONSENT_UNAVAILABLE through TERMINAL.
 */
package app.canvas;

public enum SurfaceFailureReason {
    CONSENT_UNAVAILABLE,
    API_UNSUPPORTED,
    ELIGIBILITY_UNAVAILABLE,
    NOT_UI_THREAD,
    ROOT_SURFACE_UNAVAILABLE,
    STALE_CONFIGURATION,
    INVALID_HINT,
    ORACLE_MISMATCH,
    CORRECTED_HINT_TIMEOUT,
    TERMINAL
}
