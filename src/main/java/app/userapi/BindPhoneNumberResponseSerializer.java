/*
 * Reads and writes BindPhoneNumberResponse as a two-element structure, with code at index 0 and
 * message at index 1, both required. Decoding collects values in any order and tracks them in a
 * seen mask. The mask goes to the response constructor, which rejects an incomplete set. Encoding
 * always writes both elements in index order.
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

public final class BindPhoneNumberResponseSerializer implements GeneratedSerializer {

    public static final BindPhoneNumberResponseSerializer INSTANCE = new BindPhoneNumberResponseSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.user.UserApi.BindPhoneNumberResponse", INSTANCE, 2);
        // Both elements are marked non-optional, which is why the response constructor requires
        // mask bits 1 and 2.
        pluginGeneratedSerialDescriptor.addElement("code", false);
        pluginGeneratedSerialDescriptor.addElement("message", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // All reads go through this composite decoder, which endStructure closes after the loop.
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        String message = null;
        // bit n is set once element n has been read
        int seenMask = 0;
        boolean reading = true;
        // Starts at 0 so that an absent code still has a value. The constructor then rejects that
        // case through the mask.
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
                message = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                seenMask |= 2;
            } else {
                // Any index other than -1, 0 or 1 is handed to m2_2.f, and the method returns null
                // without calling endStructure.
                m2_2.f(decodeElementIndex);
                return null;
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Passes message before code to match the constructor's parameter order, not the
        // descriptor order.
        return new BindPhoneNumberResponse(seenMask, message, code);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Array positions follow the descriptor indexes: an int serializer for code and a string
        // serializer for message.
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(sa.r encoder, Object obj) {
        BindPhoneNumberResponse bindPhoneNumberResponse = (BindPhoneNumberResponse) obj;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // arguments: element index, value, descriptor
        beginStructure.l(0, bindPhoneNumberResponse.code, pluginGeneratedSerialDescriptor);
        // Message is written unconditionally, with no null check and no optional handling.
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 1, bindPhoneNumberResponse.message);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
