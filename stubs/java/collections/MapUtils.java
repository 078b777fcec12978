// Stand-in for kotlin.collections.MapsKt under another name.
package collections;

import core.Pair2;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    /** MapsKt.mapOf(pairs). */
    @SuppressWarnings("unchecked")
    public static Map<Object, Object> mapOf(Pair2... pairs) {
        // Unlike MapsKt.mapOf, this takes core.Pair2 holders and hands on the kotlin.Pair each one
        // holds.
        kotlin.Pair<Object, Object>[] unwrapped = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            unwrapped[i] = pairs[i].pair;
        }
        return kotlin.collections.MapsKt.mapOf(unwrapped);
    }

    /** MapsKt.mapOf(pairs). */
    @SuppressWarnings("unchecked")
    public static Map<Object, Object> mapOf(base.Pair2... pairs) {
        kotlin.Pair<Object, Object>[] unwrapped = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            unwrapped[i] = pairs[i].pair;
        }
        return kotlin.collections.MapsKt.mapOf(unwrapped);
    }
}
