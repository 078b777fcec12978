// The executor androidx.window runs its layout listeners on (Runnable::run, a lambda the served
// androidx.window keeps private): each task runs at once on the calling thread.
package app.executors;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    public InlineExecutor(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
