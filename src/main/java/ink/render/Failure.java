package ink.render;

/**
 * Result of one StrokeRenderer draw: a presented frame, RetryableFailure or DrawFatalFailure.
 */
public interface Failure {
}
