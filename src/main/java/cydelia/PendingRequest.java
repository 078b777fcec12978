package cydelia;

import java.util.LinkedHashMap;

/**
 * One coalesced request: the callbacks of its waiters by waiter id, the task's result once it is
 * known (a value or a kotlin Result.Failure), and whether it takes no more waiters.
 */
public final class PendingRequest {
    public final LinkedHashMap waiters = new LinkedHashMap();
    public Object result;
    public boolean closed;
}
