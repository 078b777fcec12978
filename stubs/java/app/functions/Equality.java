// Thin class under the name the code uses for kotlin.jvm.internal.Intrinsics (kotlin-stdlib, served):
// throwUninitialized is its throwUninitializedPropertyAccessException.
package app.functions;

public final class Equality {
    private Equality() {
    }

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
