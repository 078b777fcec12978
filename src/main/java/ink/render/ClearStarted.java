package ink.render;

/**
 * The GL overlay's answer to a managed clear it has started: the presenter then waits for the
 * clear's callbacks.
 */
public final class ClearStarted {
    public static final ClearStarted INSTANCE = new ClearStarted();

    private ClearStarted() {
    }

    @Override
    public String toString() {
        return "ClearStarted";
    }
}
