// Sentry replay's named background task (ReplayRunnable) under its R8 name: the served
// ReplayRunnable is final and takes the name first, so this one holds the task and its name (a)
// and runs the task.
package io.sentry.android.replay.util;

public final class h_2 implements Runnable {
    public final Runnable task;
    public final String a;

    public h_2(Runnable task, String name) {
        this.task = task;
        this.a = name;
    }

    @Override
    public void run() {
        task.run();
    }
}
