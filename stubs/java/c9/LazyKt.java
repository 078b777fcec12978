// Stand-in for kotlin.LazyKt under its R8-era name (c9.LazyKt): lazy is lazy(mode, initializer).
package c9;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LazyKt {
    private LazyKt() {
    }

    public static Lazy lazy(LazyThreadSafetyMode mode, Function0 initializer) {
        return kotlin.LazyKt.lazy(mode.served, initializer);
    }
}
