// Stand-in for kotlin.collections.MapsKt.emptyMap under another name.
package collections;

import java.util.Map;

public final class DefaultArguments {
    public static final Map<Object, Object> EMPTY = kotlin.collections.MapsKt.emptyMap();

    private DefaultArguments() {
    }
}
