package queue;

import app.crash.RequestQueue;

/** Adds one request to a Minerix request queue when run (scheduled after delaySeconds). */
public final class QueuedRequestTask implements Runnable {
    public final RequestQueue queue;
    public final String request;
    public final int delaySeconds;
    public final boolean urgent;

    public QueuedRequestTask(RequestQueue queue, String request, int delaySeconds, boolean urgent) {
        this.queue = queue;
        this.request = request;
        this.delaySeconds = delaySeconds;
        this.urgent = urgent;
    }

    @Override
    public void run() {
        queue.addRequest(request);
    }
}
