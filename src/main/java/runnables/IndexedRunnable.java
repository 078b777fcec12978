package runnables;

import glrender.LayerSession;

/**
 * Runnable picked by kind. Kind 12 runs the first argument (a Runnable) unless the scheduler given
 * as second argument was closed in the meantime.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (!((LayerSession.Scheduler) this.second).closed.get()) {
            ((Runnable) this.first).run();
        }
    }
}
