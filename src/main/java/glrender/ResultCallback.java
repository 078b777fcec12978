package glrender;

/**
 * Redraw request of a canvas front-buffered layer: renders the session once more, on the
 * session's thread.
 */
public final class ResultCallback implements Runnable {
    public final LayerSession session;

    public ResultCallback(LayerSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        this.session.render();
    }
}
