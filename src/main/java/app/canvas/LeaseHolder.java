/*
 * Reference-counted owner of an ImagePayload. The count starts at 1 for the owner, and acquire
 * hands out extra Lease references. When the last reference is dropped, the payload is passed to
 * the AsrEventHandler. release drops the owner's own reference, which it does at most once.
 */
package app.canvas;

import app.asr.AsrEventHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class LeaseHolder {
    public final AtomicInteger foundRecord;
    public final AsrEventHandler passwordRegex;
    public final AtomicBoolean priceStr;
    public final ImagePayload resource;

    public LeaseHolder(ImagePayload imagePayload, AsrEventHandler asrEventHandler) {
        this.resource = imagePayload;
        this.passwordRegex = asrEventHandler;
        this.foundRecord = new AtomicInteger(1);
        this.priceStr = new AtomicBoolean(false);
    }

    public final void release() {
        if (this.priceStr.compareAndSet(false, true)) {
            releaseRef();
        } else {
            androidx.lifecycle.s_2.l("lease owner released more than once");
        }
    }

    public final void releaseRef() {
        // CAS loop that retries until the decrement applies without a concurrent change. Only the
        // thread that moves the count from 1 to 0 invokes the handler, so the handler runs once.
        // Example: the owner plus two leases gives 3. After release and one close the count is 1,
        // and the last close invokes the handler.
        while (true) {
            AtomicInteger atomicInteger = this.foundRecord;
            int i10 = atomicInteger.get();
            if (i10 <= 0) {
                androidx.lifecycle.s_2.l("lease reference count underflow");
                return;
            } else if (atomicInteger.compareAndSet(i10, i10 - 1)) {
                if (i10 == 1) {
                    this.passwordRegex.invoke(this.resource);
                    return;
                }
                return;
            }
        }
    }

    public final Lease acquire() {
        while (true) {
            AtomicInteger atomicInteger = this.foundRecord;
            int i10 = atomicInteger.get();
            // A count of 0 means the payload was already handed off, so acquire returns null and
            // never raises the count from zero.
            if (i10 == 0) {
                return null;
            }
            // Stops the increment before it can overflow past Integer.MAX_VALUE.
            if (i10 >= Integer.MAX_VALUE) {
                androidx.lifecycle.s_2.l("lease reference count exhausted");
                return null;
            }
            if (atomicInteger.compareAndSet(i10, i10 + 1)) {
                return new Lease(this);
            }
        }
    }
}
