// Stand-in for a Sentry replay lambda under the name the code gives it (not in the served AAR):
// a Runnable that runs a Kotlin task.
package support;

import kotlin.jvm.functions.Function0;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Function0<?> task;

    public TaskRunnable(int kind, Function0<?> task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        task.invoke();
    }
}
