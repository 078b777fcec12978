// Stand-in for a pooled list node of a Sentry Android internal under its R8 name (not in the
// served AAR): the next node (c).
package io.sentry.android.core;

public final class w1_2 {
    public w1_2 c;
}
