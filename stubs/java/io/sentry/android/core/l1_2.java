// Stand-in for a Sentry Android internal under its R8 name (not in the served AAR): a component
// guarded by lock C whose i(boolean) is called under that lock; with nothing behind it, i does
// nothing.
package io.sentry.android.core;

import io.sentry.util.AutoClosableReentrantLock;

public class l1_2 {
    public final AutoClosableReentrantLock C = new AutoClosableReentrantLock();

    public void i(boolean value) {
    }

    /** Set once the component is closed; later work is then dropped. */
    public final java.util.concurrent.atomic.AtomicBoolean w = new java.util.concurrent.atomic.AtomicBoolean();
}
