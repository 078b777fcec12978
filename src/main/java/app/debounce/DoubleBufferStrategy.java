package app.debounce;

/**
 * Debounce state: the latest value waiting to be handed to action, whether one is waiting
 * (dirty), and the scheduler that runs the delayed flush.
 */
public final class DoubleBufferStrategy {
    public final int kind;
    public Object scheduler;
    public Object action;
    public Object pendingValue;
    public boolean dirty;

    public DoubleBufferStrategy(int kind) {
        this.kind = kind;
    }
}
