// kotlinx.serialization's key-value serializers (served) under the R8 name codec.AbstractDecoder
// builds them by: kind 0 Map.Entry, 1 Pair.
package serializers;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.MapEntrySerializer;
import kotlinx.serialization.internal.PairSerializer;

public final class KeyValueSerializer extends qa.DelegatingSerializer {
    public KeyValueSerializer(DeserializationStrategy key, DeserializationStrategy value, int kind) {
        super(kind == 0 ? new MapEntrySerializer((KSerializer) key, (KSerializer) value)
                : new PairSerializer((KSerializer) key, (KSerializer) value));
    }
}
