/*
 * Enum of three reply states, in ordinal order REPLIED, PENDING, DEFERRED.
 */
package app.canvas;

public enum ReplyState {
    REPLIED,
    PENDING,
    DEFERRED
}
