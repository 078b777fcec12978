/*
 * Converts ThirdPartyBindStatusResponse to and from the serialization library's element stream,
 * with code, message and status at indexes 0 to 2, all required. The list serializer is not held
 * here. It is taken from the response class's lazy childSerializers array, so decoding, encoding
 * and childSerializers all share one instance. Decoding tracks the elements it sees in a mask that
 * the response constructor checks, and encoding writes all three in order.
 */
package app.userapi;

import java.util.List;

import kotlin.Lazy;

import io.sentry.m2_2;

import ma.KSerializer;

import oa.SerialDescriptor;

import pa.CompositeDecoder;
import pa.Decoder;

import qa.GeneratedSerializer;
import qa.IntSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

public final class ThirdPartyBindStatusResponseSerializer implements GeneratedSerializer {

    public static final ThirdPartyBindStatusResponseSerializer INSTANCE = new ThirdPartyBindStatusResponseSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Three elements, registered in the same order as the constructor's parameters.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.user.UserApi.ThirdPartyBindStatusResponse", INSTANCE, 3);
        pluginGeneratedSerialDescriptor.addElement("code", false);
        pluginGeneratedSerialDescriptor.addElement("message", false);
        pluginGeneratedSerialDescriptor.addElement("status", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Shared lazy array from the response class; only entry 2 is ever read here.
        Lazy[] serializers = ThirdPartyBindStatusResponse.childSerializers;
        String message = null;
        boolean reading = true;
        // bit n is set once element n has been read
        int seenMask = 0;
        // Starts at 0, so that a missing code still leaves bit 1 clear for the constructor.
        int code = 0;
        List status = null;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            // An index of -1 ends the loop.
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                code = beginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                message = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                seenMask |= 2;
            } else if (decodeElementIndex == 2) {
                // getValue builds the list serializer on first use. The current status is passed
                // as the previous value.
                status = (List) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, (KSerializer) serializers[2].getValue(), status);
                seenMask |= 4;
            } else {
                // Any other index is handed to m2_2.f, and the method returns null without calling
                // endStructure.
                m2_2.f(decodeElementIndex);
                return null;
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input with code and status but no message gives a mask of 5, which the
        // constructor rejects.
        return new ThirdPartyBindStatusResponse(seenMask, code, message, status);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Reading entry 2 here also forces the lazy serializer to be created, if it was not
        // created before.
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer) ThirdPartyBindStatusResponse.childSerializers[2].getValue()};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(sa.r encoder, Object obj) {
        ThirdPartyBindStatusResponse thirdPartyBindStatusResponse = (ThirdPartyBindStatusResponse) obj;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Same shared array as in deserialize, so both directions use one list serializer.
        Lazy[] serializers = ThirdPartyBindStatusResponse.childSerializers;
        // arguments: element index, value, descriptor
        beginStructure.l(0, thirdPartyBindStatusResponse.code, pluginGeneratedSerialDescriptor);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 1, thirdPartyBindStatusResponse.message);
        // status is written unconditionally; its serializer comes from the lazy entry at index 2.
        beginStructure.encodeSerializableElement(pluginGeneratedSerialDescriptor, 2, (KSerializer) serializers[2].getValue(), thirdPartyBindStatusResponse.status);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
