package app.canvas;

/**
 * Result of starting a close transaction when it has already finished.
 */
public final class AlreadyClosed {
    public static final AlreadyClosed INSTANCE = new AlreadyClosed();

    private AlreadyClosed() {
    }

    @Override
    public String toString() {
        return "AlreadyClosed";
    }
}
