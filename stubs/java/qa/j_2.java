// Stand-in for kotlinx.serialization's CacheEntry (package-private in the served jar): a cached
// serializer lookup result, null when the class has none.
package qa;

import kotlinx.serialization.KSerializer;

public final class j_2 {
    public final KSerializer serializer;

    public j_2(KSerializer serializer) {
        this.serializer = serializer;
    }
}
