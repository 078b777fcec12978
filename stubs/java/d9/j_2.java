// Stand-in for kotlin.collections.CollectionsKt under its R8 name (kotlin-stdlib is served): Q is
// firstOrNull, T is joinToString with the default limit and truncation, f0 toList.
package d9;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class j_2 {
    private j_2() {}

    public static Object Q(List list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    public static String T(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int defaultsMask) {
        return kotlin.collections.CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }

    public static java.util.List f0(Iterable items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}
