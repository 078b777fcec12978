package auth;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class SiaAuthResponseDataSerializer implements GeneratedSerializer {
    /**
     * This initializer runs before the static block, so the descriptor below receives a non-null
     * instance.
     */
    public static final SiaAuthResponseDataSerializer instance = new SiaAuthResponseDataSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Three elements, authToken, sessionId and userId, take indices 0, 1 and 2. The count
        // passed here must match the l calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.SiaAuthResponseData", instance, 3);
        pluginGeneratedSerialDescriptor.addElement("authToken", true);
        pluginGeneratedSerialDescriptor.addElement("sessionId", true);
        pluginGeneratedSerialDescriptor.addElement("userId", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        boolean readMore = true;
        // Bits 1, 2 and 4 mark authToken, sessionId and userId as read. For example, a payload
        // with only userId gives i = 4.
        int i = 0;
        String authToken = null;
        String sessionId = null;
        Integer userId = null;
        while (readMore) {
            int index = composite.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (index == -1) {
                readMore = false;
            } else if (index == 0) {
                authToken = (String) composite.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, authToken);
                i |= 1;
            } else if (index == 1) {
                sessionId = (String) composite.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, sessionId);
                i |= 2;
            } else {
                // Any index above 2 throws UnknownFieldException without building an object.
                if (index != 2) {
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
                userId = (Integer) composite.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, IntSerializer.INSTANCE, userId);
                i |= 4;
            }
        }
        composite.endStructure(pluginGeneratedSerialDescriptor);
        return new SiaAuthResponseData(i, authToken, sessionId, userId);
    }

    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
        SiaAuthResponseData data = (SiaAuthResponseData) value;
        Integer userId = data.userId;
        String sessionId = data.sessionId;
        String authToken = data.authToken;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // A null field is left out unless output.v returns true. Each check is made separately for
        // every field.
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || authToken != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, authToken);
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || sessionId != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, sessionId);
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || userId != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, IntSerializer.INSTANCE, userId);
        }
        output.endStructure(pluginGeneratedSerialDescriptor);
    }
}
