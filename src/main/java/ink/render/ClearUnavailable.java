package ink.render;

/**
 * The GL overlay's answer to a managed clear it cannot take now (no renderer, another clear, no
 * retained version to wait for): the presenter's OverlayUnavailable, under the name the clear
 * (app.canvas.TaskDispatcher kind 0) gives it.
 */
public final class ClearUnavailable {
    public static final OverlayUnavailable INSTANCE = OverlayUnavailable.INSTANCE;

    private ClearUnavailable() {
    }
}
