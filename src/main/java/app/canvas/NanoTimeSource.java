/*
 * Shared function object whose invoke returns the current System.nanoTime reading as a boxed Long,
 * usable wherever a no-argument function is expected.
 */
package app.canvas;

import kotlin.jvm.functions.Function0;

public final class NanoTimeSource extends t9.f_2 implements Function0 {
    public static final NanoTimeSource INSTANCE = new NanoTimeSource(0, System.class, "nanoTime", "nanoTime()J", 0);

    public NanoTimeSource(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return System.nanoTime();
    }
}
