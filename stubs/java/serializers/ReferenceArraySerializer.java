// kotlinx.serialization's array serializer (served; internal in its jar) under the R8 name
// codec.AbstractDecoder builds it by.
package serializers;

import kotlin.reflect.KClass;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;

public final class ReferenceArraySerializer extends qa.DelegatingSerializer {
    public ReferenceArraySerializer(KClass elementClass, DeserializationStrategy element) {
        super(new kotlinx.serialization.internal.ReferenceArraySerializer(elementClass, (KSerializer) element));
    }
}
