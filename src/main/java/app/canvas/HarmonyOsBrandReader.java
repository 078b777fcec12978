/*
 * Reads an OS brand string by reflection as a zero-argument Kotlin function exposed through the
 * shared instance. It returns null instead of throwing when the brand cannot be read.
 */
package app.canvas;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HarmonyOsBrandReader extends FunctionReferenceImpl implements Function0 {

    public static final HarmonyOsBrandReader instance = new HarmonyOsBrandReader(0, RenderBackend.class, "readHarmonyOsBrand", "readHarmonyOsBrand()Ljava/lang/String;", 1);

    public HarmonyOsBrandReader(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {

        Object value;

        // Any Throwable from lookup or invocation, such as a missing class or method, is captured
        // as a failure and turned into null below.
        try {
            Class<?> clazz = Class.forName("com.huawei.system.BuildEx");
            Method method = clazz.getMethod("getOsBrand");
            value = method.invoke(null);

            // A result that is not a String, including null, also yields null.
            if (value instanceof String) {
                value = (String) value;
            } else {
                value = null;
            }

        } catch (Throwable t) {
            value = new kotlin.Result.Failure(t);
        }

        if (value instanceof kotlin.Result.Failure) {
            value = null;
        }

        return (String) value;
    }
}
