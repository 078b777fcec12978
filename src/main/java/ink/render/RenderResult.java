package ink.render;

/**
 * Result of FrontBufferedRenderer.drawLayers: Rendered, RenderRetryableFailure or
 * RenderFatalFailure.
 */
public interface RenderResult {
}
