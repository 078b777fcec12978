package app.canvas;

/**
 * Rotation gate decision: hold this Flutter frame.
 */
public final class RotationGateHold {
    public static final RotationGateHold INSTANCE = new RotationGateHold();

    private RotationGateHold() {
    }

    @Override
    public String toString() {
        return "Hold";
    }
}
