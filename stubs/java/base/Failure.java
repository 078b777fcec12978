// Stand-in for kotlin.Result.Failure under another name: a failed runCatching result.
package base;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
