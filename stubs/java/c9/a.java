// Stand-in for kotlin.LazyKt and kotlin.ResultKt, merged under their R8-era name (c9.a): d is
// lazy(mode, initializer), e throwOnFailure of a raw result.
package c9;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class a {
    private a() {
    }

    public static Lazy d(LazyThreadSafetyMode mode, Function0 initializer) {
        return kotlin.LazyKt.lazy(mode.served, initializer);
    }

    public static void e(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
