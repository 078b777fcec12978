// Stand-in for kotlin.collections.CollectionsKt under its R8 name (kotlin-stdlib is served): E is listOf.
package d9;

import java.util.List;

public final class k_2 {
    private k_2() {}

    public static List E(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
