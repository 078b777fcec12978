// Stand-in for the private state of Sentry's ANRWatchDog under its R8 name (not in the served
// AAR): when the main thread last ran (h) and whether an ANR was reported (t).
package io.sentry.android.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class a {
    public volatile long h;
    public final AtomicBoolean t = new AtomicBoolean(false);
}
