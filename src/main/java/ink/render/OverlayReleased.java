package ink.render;

/**
 * Retain gate state: the overlay was released, so a managed clear cannot be prepared.
 */
public final class OverlayReleased implements GateState {
    public static final OverlayReleased INSTANCE = new OverlayReleased();

    private OverlayReleased() {
    }

    @Override
    public String toString() {
        return "OverlayReleased";
    }
}
