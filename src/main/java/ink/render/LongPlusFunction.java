/*
 * Kotlin function reference to Long.plus, exposed as a two-argument Function that adds two numbers
 * as longs.
 */
package ink.render;

import kotlin.jvm.functions.Function2;

public final class LongPlusFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
    public static final LongPlusFunction PLUS = new LongPlusFunction(2, long.class, "plus", "plus(J)J", 0);

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are read through Number.longValue, so (2, 3) gives 5; a sum past the long
        // range wraps around.
        long longValue = ((Number) obj).longValue();
        return Long.valueOf(((Number) obj2).longValue() + longValue);
    }

    public LongPlusFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
