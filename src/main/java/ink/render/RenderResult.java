package ink.render;

/**
 * Result of FrontBufferedRenderer.drawLayers: Rendered, RetryableFailure2 or FatalFailure4.
 */
public interface RenderResult {
}
