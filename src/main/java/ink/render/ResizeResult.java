package ink.render;

/**
 * Result of FrontBufferedRenderer.resizeTarget: EmptyTarget (success) or ResizeFatalFailure.
 */
public interface ResizeResult {
}
