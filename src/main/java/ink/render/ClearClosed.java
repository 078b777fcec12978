package ink.render;

/**
 * The GL overlay's answer to a managed clear when it is released: the presenter's
 * OverlayReleased, under the name the clear (app.canvas.TaskDispatcher kind 0) gives it.
 */
public final class ClearClosed {
    public static final OverlayReleased INSTANCE = OverlayReleased.INSTANCE;

    private ClearClosed() {
    }
}
