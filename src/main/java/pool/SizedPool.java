package pool;

import java.util.concurrent.Executor;

/**
 * Executor handed to surface callbacks (InkRenderer.POOL, FrontBufferedCompositor.ORIGIN_FACTORY).
 * The int is the slot it was created for; every task runs at once on the calling thread.
 */
public final class SizedPool implements Executor {
    public final int kind;

    public SizedPool(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
