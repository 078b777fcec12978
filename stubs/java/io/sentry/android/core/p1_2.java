// Stand-in for the state of Sentry's Perfetto profiler under its R8 name (not in the served AAR
// 8.47.0): the logger (a), the lock (e), the consumer waiting for a result (g) and the status
// listener (i).
package io.sentry.android.core;

import io.sentry.ILogger;

import java.util.function.Consumer;

public class p1_2 {
    public ILogger a;
    public final Object e = new Object();
    public Consumer<Object> g;
    public io.sentry.android.core.internal.profiling.a i;
}
