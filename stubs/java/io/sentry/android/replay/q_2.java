// Stand-in for a Sentry Android replay internal (sentry-android-replay 8.47.0) under its R8 name; the served AAR exposes no public equivalent.
// The replay state whose "stop requested" flag (e) a LazyValueSupplier kind sets.
package io.sentry.android.replay;

import java.util.concurrent.atomic.AtomicBoolean;

public class q_2 {
    public final AtomicBoolean e = new AtomicBoolean();
}
