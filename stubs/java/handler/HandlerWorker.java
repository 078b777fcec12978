// Stand-in for graphics-core's handler-thread worker (internal, not served): a started
// HandlerThread, a Handler on it, and whether the thread was quit.
package handler;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerWorker {
    public final HandlerThread thread;
    public final Handler handler;
    public boolean stopped;

    public HandlerWorker(String name) {
        this.thread = new HandlerThread(name);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }
}
