// Thin class under the name the code uses for kotlin.jvm.internal.Intrinsics (kotlin-stdlib,
// served): areEqual.
package app.intrinsics;

public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
