package ink.render;

/**
 * Result of FrontBufferedRenderer.resizeTarget: EmptyTarget (success) or FatalFailure2.
 */
public interface ResizeResult {
}
