// Stand-in for an internal androidx.graphics:graphics-core class (not served by any registry) that
// the code holds under this R8 name as a display stamp; the code only stores it.
package androidx.hardware;

import handler.HandlerWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class a {

    // Also graphics-core's FileDescriptorMonitor state: scanning on (a), the fd directory (b),
    // callbacks run after each scan (c), quit once scanning stops (d), the worker (e), the tracked
    // old fences (f) and the scan task (g).
    public final AtomicBoolean a = new AtomicBoolean(false);
    public final File b = new File("/proc/self/fd");
    public final ArrayList c = new ArrayList();
    public final AtomicBoolean d = new AtomicBoolean(false);
    public HandlerWorker e;
    public final ArrayList f = new ArrayList();
    public Runnable g;

    /** Milliseconds since a fence signalled; 0 for an invalid (-1) or pending fence. */
    public static long a(long signalTimeNanos) {
        if (signalTimeNanos == -1L || signalTimeNanos == Long.MAX_VALUE) {
            return 0L;
        }
        return (System.nanoTime() - signalTimeNanos) / 1_000_000L;
    }
}
