package ink.render;

/**
 * The GL overlay's answer to a managed clear that must wait for the retained submission in flight
 * since the given time: the presenter retries it as a busy gate until 800 ms have passed.
 */
public final class ClearDeferred extends GateBusy {
    public ClearDeferred(long version) {
        super(version);
    }
}
