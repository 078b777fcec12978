// Stand-in for Kotlin's collection builders (kotlin.collections.CollectionsKt) under the name the
// code calls them by; hands on to the Kotlin standard library.
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
