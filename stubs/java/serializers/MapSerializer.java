// kotlinx.serialization's map serializers (served; internal in its jar) under the R8 name
// codec.AbstractDecoder builds them by: kind 0 HashMap, 1 LinkedHashMap.
package serializers;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.HashMapSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;

public final class MapSerializer extends qa.DelegatingSerializer {
    public MapSerializer(DeserializationStrategy key, DeserializationStrategy value, int kind) {
        super(kind == 0 ? new HashMapSerializer((KSerializer) key, (KSerializer) value)
                : new LinkedHashMapSerializer((KSerializer) key, (KSerializer) value));
    }
}
