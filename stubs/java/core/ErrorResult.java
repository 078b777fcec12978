// Stand-in for kotlin.Result.Failure under another name: a failed runCatching result.
package core;

public final class ErrorResult {
    public final Throwable exception;

    public ErrorResult(Throwable exception) {
        this.exception = exception;
    }
}
