// Stand-in for the owner of a Sentry Android node queue under its R8 name (not in the served AAR).
package io.sentry.android.core;

public final class y1_2 {
    public final x1_2 h;

    public y1_2(x1_2 h) {
        this.h = h;
    }
}
