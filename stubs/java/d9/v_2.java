// Stand-in for kotlin.collections.MapsKt under its R8 name.
package d9;

import java.util.Map;

public final class v_2 {
    private v_2() {
    }

    /** MapsKt.mapOf(pairs). */
    @SuppressWarnings("unchecked")
    public static Map<Object, Object> m(c9.e_2[] pairs) {
        kotlin.Pair<Object, Object>[] unwrapped = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            unwrapped[i] = pairs[i].pair;
        }
        return kotlin.collections.MapsKt.mapOf(unwrapped);
    }
}
