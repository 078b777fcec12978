package ink.render;

/**
 * The device's answer on whether strokes may start on the GL front-buffer backend; supplied to
 * MeshInkPreview by its deviceSupplier.
 */
public interface AutoGlPolicy {
    boolean isSupported();
}
