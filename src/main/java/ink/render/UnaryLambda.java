/*
 * Function1 singletons selected by kind: pass-through of a non-null handle, constant false for any
 * non-null string, and float formatting.
 */
package ink.render;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class UnaryLambda extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final UnaryLambda CONST_FALSE = new UnaryLambda(1, 1);
    public static final UnaryLambda FORMAT_FLOAT = new UnaryLambda(1, 2);
    public static final UnaryLambda IDENTITY = new UnaryLambda(1, 0);

    public final int kind;

    public UnaryLambda(int arity, int i1) {
        super(arity);
        this.kind = i1;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0:
                RendererHandle slot = (RendererHandle) object;
                // getClass makes a null argument throw NullPointerException instead of passing it
                // through.
                slot.getClass();
                return slot;

            case 1:
                ((String) object).getClass();
                return Boolean.FALSE;

            default:
                float floatValue = ((Number) object).floatValue();
                // %.6g keeps six significant digits, so 1.5 becomes 1.50000; the default locale
                // sets the decimal separator.
                String formatted = String.format("%.6g", Arrays.copyOf(new Object[]{Float.valueOf(floatValue)}, 1));
                return formatted;
        }
    }
}
