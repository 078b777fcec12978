package androidx.lifecycle;

import kotlin.NoWhenBranchMatchedException;

/**
 * Shared throw helpers that the code calls under this name (Kotlin's check/require/when failures).
 * Each one throws; none returns.
 */
public final class s_2 {
    private s_2() {
    }

    /** An exhaustive when met no branch. */
    public static void k() {
        throw new NoWhenBranchMatchedException();
    }

    /** A state check failed. */
    public static void l(String message) {
        throw new IllegalStateException(message);
    }

    /** An argument requirement failed. */
    public static void n(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A requirement on a value failed. */
    public static void e(Object message) {
        throw new IllegalArgumentException(String.valueOf(message));
    }

    /** A state check failed on value: prefix followed by the value. */
    public static void o(String prefix, Object value) {
        throw new IllegalStateException(prefix + value);
    }

    /** An I/O check failed: throws IOException (undeclared, as the callers expect). */
    public static void g(String message) {
        s_2.<RuntimeException>throwUnchecked(new java.io.IOException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable error) throws T {
        throw (T) error;
    }
}
