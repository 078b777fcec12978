// Stand-in for kotlin.Result.exceptionOrNull under other names: the exception of a failed result
// (core.Failure, core.ErrorResult, or kotlin.Result's own Failure value), null for a success value.
package core;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) result).exception;
        }
        return result instanceof Failure ? ((Failure) result).exception : null;
    }

    public static Throwable errorOf(Object result) {
        return result instanceof ErrorResult ? ((ErrorResult) result).exception : exceptionOrNull(result);
    }
}
