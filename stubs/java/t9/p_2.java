// Stand-in for kotlin.jvm.internal.TypeIntrinsics under its R8 name.
package t9;

public final class p_2 {
    private p_2() {
    }

    /** TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity). */
    public static Object a(int arity, Object value) {
        return kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity);
    }
}
