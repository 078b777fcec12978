/*
 * Zero-argument providers, with one shared instance per kind. Kinds 0 and 1 return Unit, and kind
 * 2 builds a StrokeRenderer over a FrontBufferedRenderer. Kind 3 wraps a main-looper Handler in a
 * HandlerHolder, and any other kind returns the current elapsedRealtimeNanos.
 */
package ink.render;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProviderFactory extends Lambda implements Function0 {
    public static final ProviderFactory NOOP_A = new ProviderFactory(0, 0);
    public static final ProviderFactory NOOP_B = new ProviderFactory(0, 1);
    public static final ProviderFactory SURFACE_POOL = new ProviderFactory(0, 2);
    public static final ProviderFactory HANDLER_MAIN = new ProviderFactory(0, 3);
    public static final ProviderFactory CLOCK_NANOS = new ProviderFactory(0, 4);
    public final int kind;

    public ProviderFactory(int arity, int id) {
        super(arity);
        this.kind = id;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                // Each call builds new objects; nothing is cached.
                return new StrokeRenderer(new FrontBufferedRenderer());
            case 3: {
                Handler handler = new Handler(Looper.getMainLooper());
                return new HandlerHolder(handler);
            }
            default:
                // Boxed as Long; the clock counts nanoseconds since boot, including deep sleep.
                return Long.valueOf(SystemClock.elapsedRealtimeNanos());
        }
    }
}
