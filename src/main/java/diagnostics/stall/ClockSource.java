/*
 * Supplies the watchdog's three time readings, in milliseconds, as no-argument functions chosen by
 * kind: 0 gives elapsedRealtime, 1 gives elapsedRealtime minus uptimeMillis, and any other value
 * gives wall-clock time.
 */
package diagnostics.stall;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

public final class ClockSource extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final ClockSource ELAPSED_REALTIME = new ClockSource(0, 0);
    public static final ClockSource UPTIME_OFFSET = new ClockSource(0, 1);
    public static final ClockSource WALL_CLOCK = new ClockSource(0, 2);
    public final int kind;

    public ClockSource(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 1:
                // Uptime stops during deep sleep but elapsed time does not, so this difference
                // grows only while the device sleeps.
                return Long.valueOf(SystemClock.elapsedRealtime() - SystemClock.uptimeMillis());
            default:
                return Long.valueOf(System.currentTimeMillis());
        }
    }
}
