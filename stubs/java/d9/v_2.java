// Stand-in for kotlin.collections.MapsKt under its R8 name (kotlin-stdlib is served): m is mapOf.
// g is the form credentials, phone numbers and codes are sent in (as auth's normalized()): the
// value with surrounding whitespace removed.
package d9;

import java.util.Map;

public final class v_2 {
    private v_2() {}

    public static Map m(c9.e_2... pairs) {
        kotlin.Pair[] converted = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            converted[i] = pairs[i].toPair();
        }
        return kotlin.collections.MapsKt.mapOf(converted);
    }

    public static String g(String value) {
        return value.trim();
    }
}
