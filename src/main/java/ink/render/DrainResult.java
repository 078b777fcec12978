/*
 * Three possible outcomes of a drain: drained, retry pending, or failed.
 */
package ink.render;

public enum DrainResult {
    DRAINED,
    RETRY_PENDING,
    FAILED
}
