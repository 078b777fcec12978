// Stand-in for the state of Sentry's LifecycleWatcher under its R8 name (not in the served AAR):
// the scopes (e), whether sessions are tracked (f) and the last session update time (a).
package io.sentry.android.core;

import io.sentry.IScopes;

public final class b1_2 {
    public final IScopes e;
    public final boolean f;
    /** When the watcher last saw the session updated (epoch ms; 0 = not yet). */
    public final java.util.concurrent.atomic.AtomicLong a = new java.util.concurrent.atomic.AtomicLong();

    public b1_2(IScopes e, boolean f) {
        this.e = e;
        this.f = f;
    }
}
