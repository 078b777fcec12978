/*
 * Four capture lifecycle states, read and written by CaptureController.
 */
package app.asr;

public enum CaptureState {
    Idle,
    Capturing,
    Stopping,
    Destroyed,
}
