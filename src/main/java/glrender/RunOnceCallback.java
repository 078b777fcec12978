package glrender;

public final class RunOnceCallback implements y.k_2 {
    public final Runnable action;
    public final FrontBufferedRenderer frontBufferedRenderer;

    public RunOnceCallback(Runnable runnable0, FrontBufferedRenderer frontBufferedRenderer0) {
        this.action = runnable0;
        this.frontBufferedRenderer = frontBufferedRenderer0;
    }

    @Override
    public final void a(z.c_2 eglContextState0) {
    }

    /**
     * Runs the action, then hands this callback to renderScheduler.e. Callback a does nothing.
     */
    @Override
    public final void b(z.c_2 eglContextState0) {
        this.action.run();
        this.frontBufferedRenderer.renderScheduler.e(this);
    }
}
