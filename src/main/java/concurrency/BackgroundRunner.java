package concurrency;

/**
 * Runs one task on a new named background thread.
 */
public final class BackgroundRunner {
    private BackgroundRunner() {
    }

    public static Thread start(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.start();
        return thread;
    }
}
