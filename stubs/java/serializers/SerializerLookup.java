// kotlinx.serialization's serializer lookup by class (served; internal in its jar) under the R8
// name codec.AbstractDecoder calls.
package serializers;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PlatformKt;
import kotlinx.serialization.internal.Platform_commonKt;

public final class SerializerLookup {
    private SerializerLookup() {
    }

    /** The class's generated serializer built with the given type-argument serializers, or null. */
    public static KSerializer constructSerializer(KClass type, DeserializationStrategy... typeArguments) {
        KSerializer[] serializers = new KSerializer[typeArguments.length];
        for (int i = 0; i < typeArguments.length; i++) {
            serializers[i] = (KSerializer) typeArguments[i];
        }
        return PlatformKt.constructSerializerForGivenTypeArgs(type, serializers);
    }

    /** The class's generated serializer, or null. */
    public static KSerializer compiledSerializer(KClass type) {
        return PlatformKt.compiledSerializerImpl(type);
    }

    /** Throws SerializationException: no serializer is registered for the class. */
    public static void throwNotRegistered(KClass type) {
        Platform_commonKt.serializerNotRegistered(type);
    }

    public static KClass kClassOf(KType type) {
        return Platform_commonKt.kclass(type);
    }
}
