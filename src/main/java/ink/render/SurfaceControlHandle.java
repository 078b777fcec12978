package ink.render;

/**
 * Retry decision: the failure is stale or already handled and is ignored.
 */
public final class SurfaceControlHandle implements RetryDecision {
    public static final SurfaceControlHandle INSTANCE = new SurfaceControlHandle();

    private SurfaceControlHandle() {
    }

    @Override
    public final String toString() {
        return "Ignore";
    }
}
