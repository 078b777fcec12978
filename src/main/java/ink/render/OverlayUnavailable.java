package ink.render;

/**
 * Retain gate state: the overlay is not available yet; preparing a managed clear may be retried.
 */
public final class OverlayUnavailable implements GateState {
    public static final OverlayUnavailable INSTANCE = new OverlayUnavailable();

    private OverlayUnavailable() {
    }

    @Override
    public String toString() {
        return "OverlayUnavailable";
    }
}
