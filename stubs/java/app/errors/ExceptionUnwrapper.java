// Thin class under the name the code uses for ktor-client's unwrapCancellationException (served).
package app.errors;

import io.ktor.client.utils.ExceptionUtilsJvmKt;

public final class ExceptionUnwrapper {
    private ExceptionUnwrapper() {
    }

    public static Throwable unwrapCause(Throwable cause) {
        return ExceptionUtilsJvmKt.unwrapCancellationException(cause);
    }
}
