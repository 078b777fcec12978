// Stand-in for kotlin's Intrinsics under its R8 name: a is areEqual.
package t9;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    private g_2() {}

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
