// Stand-in for kotlin.jvm.internal.Intrinsics under its R8-era name (t9.Intrinsics): a is areEqual,
// also under its served name.
package t9;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
