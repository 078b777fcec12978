package app.canvas;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the stroke pipeline's tasks on one looper thread: the prediction worker or the idle
 * (main) thread. post and post2 both queue a task at the end of that thread's queue.
 */
public final class MethodChannelDispatcher {
    public final Handler handler;

    public MethodChannelDispatcher(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void post(Runnable task) {
        this.handler.post(task);
    }

    public void post2(Runnable task) {
        this.handler.post(task);
    }
}
