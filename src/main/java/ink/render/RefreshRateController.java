package ink.render;

/**
 * Retry decision: the failure is still retryable.
 */
public final class RefreshRateController implements RetryDecision {
    public static final RefreshRateController INSTANCE = new RefreshRateController();

    private RefreshRateController() {
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
