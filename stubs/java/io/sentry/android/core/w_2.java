// Stand-in for a Sentry Android internal under its R8 name (not in the served AAR) whose
// a(boolean, Object) a posted task calls; with nothing behind it, it does nothing.
package io.sentry.android.core;

public class w_2 {
    public void a(boolean value, Object hint) {
    }
}
