package frames;

import java.util.concurrent.Executor;

/** Runs frame-side tasks on executor; with no executor nothing is dispatched. */
public final class TaskDispatcher {
    public final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    public void dispatch(Runnable task) {
        if (this.executor != null) {
            this.executor.execute(task);
        }
    }
}
