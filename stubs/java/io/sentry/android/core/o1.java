// Stand-in for the result consumer of Sentry's Perfetto profiler under its R8 name (not in the
// served AAR): a fresh consumer that ignores results.
package io.sentry.android.core;

import java.util.function.Consumer;

public final class o1 implements Consumer<Object> {
    public final p1_2 profiler;

    public o1(p1_2 profiler) {
        this.profiler = profiler;
    }

    @Override
    public void accept(Object result) {
    }
}
