package app.canvas;

/**
 * Rotation gate decision: the gate is not armed, so the frame proceeds.
 */
public final class RotationGateIdle {
    public static final RotationGateIdle INSTANCE = new RotationGateIdle();

    private RotationGateIdle() {
    }

    @Override
    public String toString() {
        return "Idle";
    }
}
