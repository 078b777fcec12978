/*
 * Reads and writes SiaAuthResponseData as three indexed slots: authToken at 0, sessionId at 1 and
 * the Integer userId at 2, each registered with the flag true. deserialize records which slots
 * arrived in a bitmask and passes it to the SiaAuthResponseData constructor. serialize skips a
 * null slot unless output.v(descriptor) is true.
 */
package auth;

import ma.KSerializer;
import oa.SerialDescriptor;
import pa.CompositeDecoder;
import pa.Decoder;
import qa.GeneratedSerializer;
import qa.IntSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

public final class SiaAuthResponseDataSerializer implements GeneratedSerializer {
    /**
     * Java runs static initializers in source order, so this field is set before the static block
     * below. As a result, the descriptor is built with a non-null serializer.
     */
    public static final SiaAuthResponseDataSerializer instance = new SiaAuthResponseDataSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.SiaAuthResponseData", instance, 3);
        pluginGeneratedSerialDescriptor.l("authToken", true);
        pluginGeneratedSerialDescriptor.l("sessionId", true);
        pluginGeneratedSerialDescriptor.l("userId", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order matches the indices. All three slots go through i6.r1.h, including the Integer
        // userId.
        return new KSerializer[]{i6.r1.h(stringSerializer), i6.r1.h(stringSerializer), i6.r1.h(IntSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder composite = decoder.e(pluginGeneratedSerialDescriptor);
        boolean readMore = true;
        int i = 0;
        String authToken = null;
        String sessionId = null;
        Integer userId = null;
        // Bits 1, 2 and 4 mark slots 0, 1 and 2, so a reply with only sessionId and userId ends
        // with i = 2 | 4 = 6. Any other index besides -1 goes to io.sentry.m2_2.f and returns
        // null.
        while (readMore) {
            int index = composite.a(pluginGeneratedSerialDescriptor);
            if (index == -1) {
                readMore = false;
            } else if (index == 0) {
                authToken = (String) composite.u(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, authToken);
                i |= 1;
            } else if (index == 1) {
                sessionId = (String) composite.u(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, sessionId);
                i |= 2;
            } else {
                if (index != 2) {
                    io.sentry.m2_2.f(index);
                    return null;
                }
                userId = (Integer) composite.u(pluginGeneratedSerialDescriptor, 2, IntSerializer.INSTANCE, userId);
                i |= 4;
            }
        }
        composite.f(pluginGeneratedSerialDescriptor);
        return new SiaAuthResponseData(i, authToken, sessionId, userId);
    }

    @Override
    public final void serialize(sa.r encoder, Object value) {
        SiaAuthResponseData data = (SiaAuthResponseData) value;
        Integer userId = data.userId;
        String sessionId = data.sessionId;
        String authToken = data.authToken;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r output = encoder.a(pluginGeneratedSerialDescriptor);
        // With output.v false and all three fields null, no slot is written, and only the
        // encoder.a and output.u calls remain.
        if (output.v(pluginGeneratedSerialDescriptor) || authToken != null) {
            output.o(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, authToken);
        }
        if (output.v(pluginGeneratedSerialDescriptor) || sessionId != null) {
            output.o(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, sessionId);
        }
        if (output.v(pluginGeneratedSerialDescriptor) || userId != null) {
            output.o(pluginGeneratedSerialDescriptor, 2, IntSerializer.INSTANCE, userId);
        }
        output.u(pluginGeneratedSerialDescriptor);
    }
}
