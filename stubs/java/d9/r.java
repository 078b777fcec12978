// Thin class under the R8 name the code uses for kotlin's empty list (kotlin-stdlib, served).
package d9;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class r {
    public static final List<String> a_3 = CollectionsKt.emptyList();

    private r() {
    }
}
