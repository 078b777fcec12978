// Stand-in for kotlin.jvm.internal.Intrinsics under its R8 name.
package t9;

public final class g_2 {
    private g_2() {
    }

    /** Intrinsics.areEqual. */
    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
