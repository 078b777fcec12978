package app.canvas;

/**
 * Progress of ManagedCanvas's close transaction, guarded by this object's monitor: how many
 * attempts were started, whether the transaction finished, and the attempt now in flight (null
 * when none).
 */
public final class CloseTransactionState {
    public int attempts;
    public boolean finished;
    public Integer activeAttempt;
}
