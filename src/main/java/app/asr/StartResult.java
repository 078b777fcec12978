/*
 * Four possible results of a start request, one constant each.
 */
package app.asr;

public enum StartResult {
    Start,
    AlreadyCapturing,
    Stopping,
    Destroyed,
}
