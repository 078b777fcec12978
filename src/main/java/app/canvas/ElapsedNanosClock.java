/*
 * Wraps SystemClock.elapsedRealtimeNanos as a zero-argument Kotlin function exposed through the
 * shared instance. Each invoke returns a fresh boxed Long from a monotonic clock that keeps
 * counting through deep sleep.
 */
package app.canvas;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ElapsedNanosClock extends FunctionReferenceImpl implements Function0 {

    public static final ElapsedNanosClock instance = new ElapsedNanosClock(0, SystemClock.class, "elapsedRealtimeNanos", "elapsedRealtimeNanos()J", 0);

    public ElapsedNanosClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
