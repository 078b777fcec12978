/*
 * Reads and writes ResetPasswordRequest as a three-element structure: a nested resetPasswordData
 * object handled by ResetPasswordDataSerializer, then the password and confirmPassword strings.
 * Element indices 0, 1 and 2 tie together the descriptor built in the static block, the switch in
 * deserialize and the bits given to the request's constructor, which rejects input lacking any
 * element. Writing always emits all three elements because none is optional.
 */
package auth;

import io.sentry.SerializerErrors;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ResetPasswordRequestSerializer implements GeneratedSerializer {

    public static final ResetPasswordRequestSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public void serialize(Encoder encoder, Object value) {
        ResetPasswordRequest request = (ResetPasswordRequest) value;
        // getClass() is called only to force a NullPointerException for a null value.
        request.getClass();
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        output.encodeSerializableElement(serialDesc, 0, ResetPasswordDataSerializer.INSTANCE, request.resetPasswordData);
        output.encodeStringElement(serialDesc, 1, request.password);
        output.encodeStringElement(serialDesc, 2, request.confirmPassword);
        output.endStructure(serialDesc);
    }

    @Override
    public ResetPasswordRequest deserialize(Decoder decoder) {
        decoder.getClass();
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // The value is held as Object until construction, and the cast happens when the request is
        // built.
        Object resetPasswordData = null;
        boolean decoding = true;
        // Bits 1, 2 and 4 record which of the three elements were decoded. The constructor needs
        // all three, so a mask of 6 (no resetPasswordData) is rejected.
        int bitMask0 = 0;
        String password = null;
        String confirmPassword = null;

        while (decoding) {
            // -1 signals the end of the structure.
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1: {
                    decoding = false;
                    break;
                }
                case 0: {
                    // Any earlier decoded value is passed along as the previous value for the
                    // nested decode.
                    resetPasswordData = input.decodeSerializableElement(serialDesc, 0, ResetPasswordDataSerializer.INSTANCE, resetPasswordData);
                    bitMask0 |= 1;
                    break;
                }
                case 1: {
                    password = input.decodeStringElement(serialDesc, 1);
                    bitMask0 |= 2;
                    break;
                }
                case 2: {
                    confirmPassword = input.decodeStringElement(serialDesc, 2);
                    bitMask0 |= 4;
                    break;
                }
                default: {
                    SerializerErrors.unknownField(index);
                    return null;
                }
            }
        }

        input.endStructure(serialDesc);
        return new ResetPasswordRequest(bitMask0, (ResetPasswordData) resetPasswordData, password, confirmPassword);
    }

    @Override
    public KSerializer[] childSerializers() {
        // The order matches the element indices: the nested data first, then the two strings.
        return new KSerializer[]{ResetPasswordDataSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        ResetPasswordRequestSerializer serializer = new ResetPasswordRequestSerializer();
        INSTANCE = serializer;
        // The trailing 3 is the element count, and the false flags below make every element
        // required.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.ResetPasswordRequest", serializer, 3);
        serialDescriptor.addElement("resetPasswordData", false);
        serialDescriptor.addElement("password", false);
        serialDescriptor.addElement("confirmPassword", false);
        descriptor = serialDescriptor;
    }

}
