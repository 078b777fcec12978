// Stand-in for kotlin.collections.MapsKt under the name the call bodies read: mapOf over the served
// stdlib; valueOf is the form phone numbers and codes are sent in (as d9.v_2.g).
package collection;

import java.util.Map;
import kotlin.Pair;

public final class MapUtils {
    private MapUtils() {
    }

    public static Map mapOf(Pair[] pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    public static String valueOf(String value) {
        return d9.v_2.g(value);
    }
}
