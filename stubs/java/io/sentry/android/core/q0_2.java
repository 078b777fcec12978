// Stand-in for a Sentry Android node pool under its R8 name (not in the served AAR): the head of
// the free list (a_3).
package io.sentry.android.core;

public final class q0_2 {
    public Object a_3;
}
