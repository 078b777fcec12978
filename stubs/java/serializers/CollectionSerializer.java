// kotlinx.serialization's collection serializers (served; internal in its jar) under the R8 name
// codec.AbstractDecoder builds them by: kind 0 ArrayList, 1 HashSet, 2 LinkedHashSet.
package serializers;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.HashSetSerializer;
import kotlinx.serialization.internal.LinkedHashSetSerializer;

public final class CollectionSerializer extends qa.DelegatingSerializer {
    public CollectionSerializer(DeserializationStrategy element, int kind) {
        super(kind == 0 ? new ArrayListSerializer((KSerializer) element)
                : kind == 1 ? new HashSetSerializer((KSerializer) element)
                : new LinkedHashSetSerializer((KSerializer) element));
    }
}
