package ink.render;

/**
 * Result of StrokeRenderer.prepare: NoError or PrepareFatalFailure.
 */
public interface RenderFailure {
}
