/*
 * One closeable reference to a LeaseHolder's resource. Closing it gives that reference back to the
 * holder.
 */
package app.canvas;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Lease implements AutoCloseable {
    public final AtomicBoolean dataHasFetched;
    public final LeaseHolder scopeWidth;

    public Lease(LeaseHolder leaseHolder) {
        this.scopeWidth = leaseHolder;
        this.dataHasFetched = new AtomicBoolean(false);
    }

    public final Object getResource() {
        // After close, the resource is no longer handed out: the message goes to s_2.l and the
        // call returns null.
        if (!this.dataHasFetched.get()) {
            return this.scopeWidth.resource;
        }
        androidx.lifecycle.s_2.l("retained lease has already been closed");
        return null;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        // compareAndSet makes close idempotent across threads. Only the first close decrements the
        // holder's count, and later calls do nothing.
        if (this.dataHasFetched.compareAndSet(false, true)) {
            this.scopeWidth.releaseRef();
        }
    }
}
