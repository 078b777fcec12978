// Stand-in for the state of Sentry's LifecycleWatcher under its R8 name (not in the served AAR):
// the scopes (e) and whether sessions are tracked (f).
package io.sentry.android.core;

import io.sentry.IScopes;

public final class b1_2 {
    public final IScopes e;
    public final boolean f;

    public b1_2(IScopes e, boolean f) {
        this.e = e;
        this.f = f;
    }
}
