// kotlinx.serialization's serializer lookup by type in a module (served) under the R8 name
// codec.AbstractDecoder calls. The module is io.sentry.hints.j_2 in its SerializersModule role; it
// registers no contextual serializers, so the served empty module stands for it.
package codec;

import io.sentry.hints.j_2;
import kotlin.reflect.KType;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuildersKt;

public final class SerializerResolver {
    private static final SerializersModule MODULE = SerializersModuleBuildersKt.EmptySerializersModule();

    private SerializerResolver() {
    }

    /** The type's serializer; a missing one throws when failOnMissing is set, else gives null. */
    public static KSerializer resolve(j_2 module, KType type, boolean failOnMissing) {
        return failOnMissing ? SerializersKt.serializer(MODULE, type) : SerializersKt.serializerOrNull(MODULE, type);
    }
}
