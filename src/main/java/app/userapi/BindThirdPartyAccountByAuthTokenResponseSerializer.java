/*
 * Reads and writes BindThirdPartyAccountByAuthTokenResponse, with a required code at index 0 and
 * an optional, nullable message at index 1. Decoding records the elements it sees in a mask and
 * passes the mask, message and code to the response constructor. Encoding always writes the code,
 * but may leave out a null message.
 */
package app.userapi;

import io.sentry.m2_2;

import ma.KSerializer;

import oa.SerialDescriptor;

import pa.CompositeDecoder;
import pa.Decoder;

import qa.GeneratedSerializer;
import qa.IntSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

import util.NullableSerializers;

public final class BindThirdPartyAccountByAuthTokenResponseSerializer implements GeneratedSerializer {

    public static final BindThirdPartyAccountByAuthTokenResponseSerializer INSTANCE = new BindThirdPartyAccountByAuthTokenResponseSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.user.UserApi.BindThirdPartyAccountByAuthTokenResponse", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("code", false);
        // The true flag marks message optional, so input without it gives a mask with bit 2 clear.
        pluginGeneratedSerialDescriptor.addElement("message", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        String message = null;
        boolean reading = true;
        // bit n is set once element n has been read
        int seenMask = 0;
        // Starts at 0, so an input that lacks code still leaves bit 1 clear for the constructor to
        // act on.
        int code = 0;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            // An index of -1 signals that no more elements follow.
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                code = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                // This is a nullable read that passes the current message as the previous value.
                // An explicit null sets bit 2 but leaves message null.
                message = (String) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, message);
                seenMask |= 2;
            } else {
                // Any index other than -1, 0 or 1 is handed to m2_2.f, and the method returns null
                // without calling endStructure.
                m2_2.f(decodeElementIndex);
                return null;
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input holding only a code of 5 gives a mask of 1, a null message and a code of
        // 5.
        return new BindThirdPartyAccountByAuthTokenResponse(seenMask, message, code);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Index 1 needs the nullable wrapper because message may be null.
        return new KSerializer[]{IntSerializer.INSTANCE, NullableSerializers.nullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(sa.r encoder, Object obj) {
        BindThirdPartyAccountByAuthTokenResponse bindThirdPartyAccountByAuthTokenResponse = (BindThirdPartyAccountByAuthTokenResponse) obj;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        int code = bindThirdPartyAccountByAuthTokenResponse.code;
        String message = bindThirdPartyAccountByAuthTokenResponse.message;
        // arguments: element index, value, descriptor
        beginStructure.l(0, code, pluginGeneratedSerialDescriptor);
        // Message is written when beginStructure.v on the descriptor returns true or the message
        // is non-null. A null message is otherwise omitted.
        if (beginStructure.v(pluginGeneratedSerialDescriptor) || message != null) {
            beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, message);
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
