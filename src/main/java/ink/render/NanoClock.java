/*
 * A function reference that returns SystemClock.elapsedRealtimeNanos() boxed as a Long; that clock
 * is monotonic and keeps counting through deep sleep.
 */
package ink.render;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NanoClock extends FunctionReferenceImpl implements Function0 {
    public NanoClock(int i, Class owner, String name, String signature, int flags) {
        super(i, owner, name, signature, flags);
    }

    public final Object invoke() {
        return Long.valueOf(SystemClock.elapsedRealtimeNanos());
    }

    /**
     * Shared instance; the constructor arguments only describe the reference for reflection.
     */
    public static final NanoClock INSTANCE = new NanoClock(0, SystemClock.class, "elapsedRealtimeNanos", "elapsedRealtimeNanos()J", 0);
}
