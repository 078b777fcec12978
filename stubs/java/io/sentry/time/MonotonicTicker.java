// Stand-in for a library-internal monotonic clock under the name the first-commit code uses
// (diagnostics/stall/TimeAnchoredInput.create); no served jar exposes it under a public name.
// a() reads the clock in nanoseconds.
package io.sentry.time;

public class MonotonicTicker {
    public long a() {
        return System.nanoTime();
    }
}
