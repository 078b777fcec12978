// Stand-in for the executor androidx.window runs its listeners on (Runnable::run): each task runs
// at once on the calling thread.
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
