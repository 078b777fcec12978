package errors;

import kotlin.reflect.KClass;

/** Shared throw helpers that the code calls under this name. Each one throws; none returns. */
public final class Failures {
    private Failures() {
    }

    /** A requirement failed. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** An argument requirement failed. */
    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A precondition on an argument failed. */
    public static void failPrecondition(Object message) {
        throw new IllegalArgumentException(String.valueOf(message));
    }

    /** A value had the wrong type; the message ends with the actual class. */
    public static void failExpectedType(String message, KClass actual) {
        throw new IllegalArgumentException(message + actual);
    }
}
