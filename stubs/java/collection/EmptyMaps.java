// Stand-in for kotlin.collections.EmptyMap (internal to kotlin-stdlib) under the name the call
// bodies read: the empty map.
package collection;

import java.util.Collections;
import java.util.Map;

public final class EmptyMaps {
    public static final Map INSTANCE = Collections.emptyMap();

    private EmptyMaps() {
    }
}
