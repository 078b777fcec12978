package app.canvas;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

import t9.f_2;

/**
 * Function form of SystemClock.elapsedRealtimeNanos, a monotonic clock that keeps counting in deep
 * sleep. The value is returned boxed as a Long.
 */
public final class ElapsedNanosClock extends f_2 implements Function0 {

    public static final ElapsedNanosClock instance = new ElapsedNanosClock(0, SystemClock.class, "elapsedRealtimeNanos", "elapsedRealtimeNanos()J", 0);

    public ElapsedNanosClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
