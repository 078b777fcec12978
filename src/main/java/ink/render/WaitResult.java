/*
 * Three possible outcomes of a wait: signaled, timed out, or failed.
 */
package ink.render;

public enum WaitResult {
    SIGNALED,
    TIMED_OUT,
    FAILED,
}
