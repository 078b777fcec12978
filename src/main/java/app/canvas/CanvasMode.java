package app.canvas;

/**
 * Flutter renderer choice kept in the renderer compatibility cache
 * (gaganote_renderer_policy / renderer_compatibility_v1). key is the stored text.
 */
public enum CanvasMode {
    IMPELLER("impeller"),
    SKIA("skia");

    public final String key;

    CanvasMode(String key) {
        this.key = key;
    }
}
