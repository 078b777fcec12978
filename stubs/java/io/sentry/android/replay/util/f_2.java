// Stand-in for a Sentry Android replay internal (sentry-android-replay 8.47.0) under its R8 name; the served AAR exposes no public equivalent.
// A holder of a lazily created bitmap (a_3, a kotlin.Lazy of Bitmap).
package io.sentry.android.replay.util;

public class f_2 {
    public Object a_3;
}
