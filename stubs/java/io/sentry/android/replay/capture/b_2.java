// Stand-in for Sentry Android replay internals (sentry-android-replay 8.47.0) under its R8 name:
// a persisted atomic value of a capture strategy (here the segment start time), held in a.
package io.sentry.android.replay.capture;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {
    public final AtomicReference<Object> a = new AtomicReference<>();

    // The strategy that owns the value (b) and the listener told of changes (c).
    public c_2 b;
    public Object c;
}
