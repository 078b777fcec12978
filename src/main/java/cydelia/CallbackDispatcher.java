package cydelia;

/**
 * Where a coalescer's waiter callbacks run (for example the main thread).
 */
public interface CallbackDispatcher {
    void invoke(Runnable task);
}
