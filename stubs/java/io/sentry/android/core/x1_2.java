// Stand-in for a Sentry Android node queue under its R8 name (not in the served AAR): its pool
// (a), first node (b), last node (c) and two counters (d, e).
package io.sentry.android.core;

public final class x1_2 {
    public final q0_2 a;
    public w1_2 b;
    public w1_2 c;
    public int d;
    public int e;

    public x1_2(q0_2 a) {
        this.a = a;
    }
}
