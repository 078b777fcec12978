/*
 * Converts BindPhoneNumberRequest to and from the serialization library's element-based decoder
 * and encoder. A static descriptor lists five elements in a fixed order, with only the last marked
 * optional. deserialize, serialize and childSerializers all use the same indexes 0 to 4. Decoding
 * accepts elements in any order the decoder yields them and records each one in a bit mask. The
 * check for required fields is left to the request's mask constructor. Encoding writes elements 0
 * to 3 every time and element 4 only under a condition.
 */
package app.userapi;

import auth.RequestAuth;
import auth.RequestAuthSerializer;

import io.sentry.m2_2;

import ma.KSerializer;

import oa.SerialDescriptor;

import pa.CompositeDecoder;
import pa.Decoder;

import qa.BooleanSerializer;
import qa.GeneratedSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

import util.NullableSerializers;

public final class BindPhoneNumberRequestSerializer implements GeneratedSerializer {

    /**
     * Single shared instance. It is handed to the descriptor below, so the descriptor refers back
     * to this serializer.
     */
    public static final BindPhoneNumberRequestSerializer INSTANCE = new BindPhoneNumberRequestSerializer();

    /**
     * Set in the static block. INSTANCE is declared earlier in the class, so it is already
     * assigned when the block runs.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.user.UserApi.BindPhoneNumberRequest", INSTANCE, 5);
        // The second argument marks an element optional; of the five, only skipVerifyOtp is
        // optional.
        pluginGeneratedSerialDescriptor.addElement("reqAuth", false);
        pluginGeneratedSerialDescriptor.addElement("phoneNumber", false);
        pluginGeneratedSerialDescriptor.addElement("otp", false);
        pluginGeneratedSerialDescriptor.addElement("platform", false);
        pluginGeneratedSerialDescriptor.addElement("skipVerifyOtp", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // Every element read goes through this composite decoder, which is closed by endStructure
        // after the loop.
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // bit n is set once element n has been read
        int seenMask = 0;
        RequestAuth reqAuth = null;
        String phoneNumber = null;
        String otp = null;
        String platform = null;
        Boolean skipVerifyOtp = null;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            // An index of -1 ends the loop; the decoder may yield the other indexes in any order.
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                // The current reqAuth is passed as the previous value, which is null unless the
                // element already appeared.
                reqAuth = (RequestAuth) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, RequestAuthSerializer.INSTANCE, reqAuth);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                phoneNumber = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                seenMask |= 2;
            } else if (decodeElementIndex == 2) {
                otp = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                seenMask |= 4;
            } else if (decodeElementIndex == 3) {
                platform = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
                seenMask |= 8;
            } else if (decodeElementIndex == 4) {
                // This is a nullable read, so an explicit null in the input still sets bit 16 and
                // leaves the flag null.
                skipVerifyOtp = (Boolean) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, BooleanSerializer.INSTANCE, skipVerifyOtp);
                seenMask |= 16;
            } else {
                // Any other index stops decoding here. It is handed to m2_2.f, and the method
                // returns null without calling endStructure.
                m2_2.f(decodeElementIndex);
                return null;
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input with reqAuth, phoneNumber, otp and platform only gives a mask of 15. The
        // constructor accepts it and stores skipVerifyOtp as null.
        return new BindPhoneNumberRequest(seenMask, reqAuth, phoneNumber, otp, platform, skipVerifyOtp);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Element 4 needs a nullable wrapper because its value may be null. The single string
        // serializer is reused for elements 1 to 3.
        KSerializer nullableBoolean = NullableSerializers.nullable(BooleanSerializer.INSTANCE);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Array positions must match the descriptor indexes 0 to 4.
        return new KSerializer[]{RequestAuthSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer, nullableBoolean};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(sa.r encoder, Object obj) {
        BindPhoneNumberRequest bindPhoneNumberRequest = (BindPhoneNumberRequest) obj;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Elements 0 to 3 are written in index order every time, whatever their values.
        beginStructure.encodeSerializableElement(pluginGeneratedSerialDescriptor, 0, RequestAuthSerializer.INSTANCE, bindPhoneNumberRequest.reqAuth);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 1, bindPhoneNumberRequest.phoneNumber);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 2, bindPhoneNumberRequest.otp);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 3, bindPhoneNumberRequest.platform);
        // Element 4 is written when beginStructure.v on the descriptor returns true or the flag is
        // non-null. Otherwise a null skipVerifyOtp is left out of the output.
        if (beginStructure.v(pluginGeneratedSerialDescriptor) || bindPhoneNumberRequest.skipVerifyOtp != null) {
            beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, BooleanSerializer.INSTANCE, bindPhoneNumberRequest.skipVerifyOtp);
        }
        // Closes the structure opened by encoder.beginStructure above.
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
