// Stand-in for a Sentry modules loader under its R8 name (not in the served jar) whose a() a posted
// task calls; with nothing behind it, it does nothing.
package io.sentry.internal.modules;

public class e_2 {
    public void a() {
    }
}
