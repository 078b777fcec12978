// Thin class under the R8 name the code uses for kotlin's empty map (kotlin-stdlib, served).
package d9;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class s_2 {
    public static final Map<Object, Object> a = MapsKt.emptyMap();

    private s_2() {
    }
}
