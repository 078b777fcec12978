// Stand-in for kotlin.Result's exceptionOrNull under a renamed name (kotlin-stdlib is served): the
// exception of a kotlin.Result.Failure value, null for a success value.
package core;

public final class ResultUtils {
    private ResultUtils() {}

    public static Throwable exceptionOrNull(Object value) {
        return value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) value).exception : null;
    }
}
