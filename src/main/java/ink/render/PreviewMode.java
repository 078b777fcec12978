/*
 * Selects between a native preview and a canvas preview.
 */
package ink.render;

public enum PreviewMode {
    NATIVE_PREVIEW,
    CANVAS;

    PreviewMode() {
    }
}
