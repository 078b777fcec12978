package ink.render;

/**
 * Result of FrontBufferedRenderer.copyFrontBuffer: Copied or FatalFailure.
 */
public interface CopyResult {
}
