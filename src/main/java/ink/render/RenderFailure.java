package ink.render;

/**
 * Result of StrokeRenderer.prepare: NoError or FatalFailure5.
 */
public interface RenderFailure {
}
