package cydelia;

import java.util.LinkedHashMap;

/**
 * Runs one task per key however many callers wait for it. pending maps a key to its
 * PendingRequest; dispatcher delivers each waiter's callback. pending is read and written under
 * lock.
 */
public final class RequestCoalescer {
    public final Object lock = new Object();
    public final LinkedHashMap pending = new LinkedHashMap();
    public final CallbackDispatcher dispatcher;

    public RequestCoalescer(CallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
