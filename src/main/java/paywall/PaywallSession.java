package paywall;

import app.canvas.CanvasDrawTask;

/**
 * One paywall page session as the JS bridge sees it: id, trusted page url, the lifecycle token
 * that says whether it is still open, the current navigation generation, ready/overflow flags, the
 * buffer of messages received before the host is ready, and the generation tracker.
 */
public final class PaywallSession {
    public final String id;
    public final String url;
    public final CanvasDrawTask lifecycle;
    public final MessageBuffer messageBuffer = new MessageBuffer();
    public final GenerationTracker generationTracker = new GenerationTracker();
    public long navigationGeneration;
    public boolean hostReady;
    public boolean overflowReported;

    public PaywallSession(String id, String url, CanvasDrawTask lifecycle) {
        this.id = id;
        this.url = url;
        this.lifecycle = lifecycle;
    }
}
