// Stand-in for kotlin's Intrinsics.areEqual under the project name the code imports it by.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class Equality {
    private Equality() {}

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
