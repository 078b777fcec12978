package paywall;

/**
 * A JS message held for a navigation generation until the host is ready.
 */
public final class BufferedMessage {
    public final long generation;
    public final String payload;

    public BufferedMessage(long generation, String payload) {
        this.generation = generation;
        this.payload = payload;
    }
}
