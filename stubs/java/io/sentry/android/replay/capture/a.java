// Stand-in for a Sentry replay capture-strategy task under its R8 name (not in the served AAR):
// reports that a persisted value changed from old to new value to its listener c.
package io.sentry.android.replay.capture;

import kotlin.jvm.functions.Function2;

public final class a implements kotlin.jvm.functions.Function0 {
    public final Object oldValue;
    public final Object newValue;
    public final Object listener;
    public final int kind;

    public a(Object oldValue, Object newValue, Object listener, int kind) {
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.listener = listener;
        this.kind = kind;
    }

    public Object invoke() {
        if (listener instanceof Function2) {
            ((Function2) listener).invoke(oldValue, newValue);
        }
        return kotlin.Unit.INSTANCE;
    }
}
