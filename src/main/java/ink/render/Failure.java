package ink.render;

/**
 * Result of one StrokeRenderer draw: a presented frame, RetryableFailure or FatalFailure6.
 */
public interface Failure {
}
