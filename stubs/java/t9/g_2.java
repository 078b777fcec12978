// Stand-in for kotlin.jvm.internal.Intrinsics under its R8-era name (t9.g_2): a is areEqual,
// also under its served name.
package t9;

public final class g_2 {
    private g_2() {
    }

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
