// Stand-in for Sentry replay's named background task wrapper under its R8 name (not in the served
// AAR): runs the task.
package io.sentry.android.replay.util;

public final class h_2 implements Runnable {
    public final Runnable task;
    public final String name;

    public h_2(Runnable task, String name) {
        this.task = task;
        this.name = name;
    }

    @Override
    public void run() {
        task.run();
    }
}
