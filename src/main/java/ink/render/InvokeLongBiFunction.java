/*
 * Adapts the shared long-addition function to BiFunction, casting its result to Long.
 */
package ink.render;

import java.util.function.BiFunction;

public final class InvokeLongBiFunction implements BiFunction {
    @Override
    public Object apply(Object objA, Object objB) {
        return (Long) LongPlusFunction.PLUS.invoke(objA, objB);
    }
}
