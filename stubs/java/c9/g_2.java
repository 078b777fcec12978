// Stand-in for kotlin.Result under its R8 name: the boxed result a continuation resumes with.
package c9;

public final class g_2 {
    public final Object value;

    public g_2(Object value) {
        this.value = value;
    }

    /** Result.exceptionOrNull: the Throwable a failure (f_2) holds, null for any other value. */
    public static Throwable a(Object result) {
        return result instanceof f_2 ? ((f_2) result).a : null;
    }
}
