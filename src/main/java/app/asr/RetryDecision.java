/*
 * Five possible outcomes of a retry decision, one constant each.
 */
package app.asr;

public enum RetryDecision {
    Accept,
    Retry,
    WaitForHostResume,
    Recreate,
    Fail,
}
