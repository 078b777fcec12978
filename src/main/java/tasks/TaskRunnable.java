package tasks;

import kotlin.jvm.functions.Function0;

/**
 * Runs a Kotlin function as a Runnable; kind tells the role it plays for its creator.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Function0 task;

    public TaskRunnable(int kind, Function0 task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.invoke();
    }
}
