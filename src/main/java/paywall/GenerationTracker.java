package paywall;

/**
 * The navigation generation a session waits for and the last one the page confirmed ready (-1
 * for none).
 */
public final class GenerationTracker {
    public long expected = -1L;
    public long confirmed = -1L;
}
