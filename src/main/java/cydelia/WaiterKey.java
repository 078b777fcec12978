package cydelia;

/**
 * Names one waiter of one coalesced request.
 */
public final class WaiterKey {
    public final Long waiterId;
    public final String key;

    public WaiterKey(Long waiterId, String key) {
        this.waiterId = waiterId;
        this.key = key;
    }
}
