// Stand-in for a Sentry Android internal under its R8 name (not in the served AAR) whose h(boolean)
// a posted task calls; with nothing behind it, it does nothing.
package io.sentry.android.core;

public class i_2 {
    public void h(boolean value) {
    }
}
