// Stand-in for kotlin.collections.CollectionsKt.listOf(vararg) under the name the Pigeon messages
// call (R8 moved it).
package app.collections;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List listOf(Object[] elements) {
        return ArraysKt.asList(elements);
    }
}
