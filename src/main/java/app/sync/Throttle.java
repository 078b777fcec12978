package app.sync;

/**
 * A single slot guarded by this object's monitor: at most one pending request waits in it, and a
 * newer one replaces it. Callers synchronize on the Throttle around every read and write.
 */
public final class Throttle {
    public Object slot;
}
