/*
 * Converts CreateUserResponseData to and from any kotlinx.serialization format as a structure of
 * three nullable strings named authenticationToken, hpts and hsHash. The static block builds the
 * one INSTANCE and a descriptor listing those elements in index order. Every encode or decode call
 * refers to elements by that index, so the order of the addElement calls, the switch cases and the
 * constructor's mask bits must stay in step. Null fields are normally left out when writing, and
 * when reading, the mask of decoded indices tells the constructor which values were really
 * present.
 */
package auth;

import io.sentry.SerializerErrors;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class CreateUserResponseDataSerializer implements GeneratedSerializer {

    public static final CreateUserResponseDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public void serialize(Encoder encoder, Object value) {
        CreateUserResponseData data = (CreateUserResponseData) value;
        // getClass() is called only so that a null value fails here with a NullPointerException.
        data.getClass();
        String hsHash = data.hsHash;
        String hpts = data.hpts;
        String authenticationToken = data.authenticationToken;
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // A null field is written only when the format asks for default values to be encoded.
        // Otherwise it is skipped, and reading it back yields null because its mask bit stays
        // unset.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || authenticationToken != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, authenticationToken);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 1) || hpts != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, hpts);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 2) || hsHash != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, hsHash);
        }

        output.endStructure(serialDesc);
    }

    @Override
    public CreateUserResponseData deserialize(Decoder decoder) {
        decoder.getClass();
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // Each decoded index sets its own bit (index 0 sets 1, index 1 sets 2, index 2 sets 4),
        // and elements may arrive in any order or not at all.
        boolean decoding = true;
        int bitMask0 = 0;
        String authenticationToken = null;
        String hpts = null;
        String hsHash = null;

        while (decoding) {
            // decodeElementIndex returns -1 once the structure has no more elements, which ends
            // the loop.
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1: {
                    decoding = false;
                    break;
                }
                case 0: {
                    // If a key is repeated in the input, it is decoded again and the later value
                    // replaces the earlier one.
                    authenticationToken = (String) input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, authenticationToken);
                    bitMask0 |= 1;
                    break;
                }
                case 1: {
                    hpts = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, hpts);
                    bitMask0 |= 2;
                    break;
                }
                case 2: {
                    hsHash = (String) input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, hsHash);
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
        return new CreateUserResponseData(authenticationToken, bitMask0, hpts, hsHash);
    }

    @Override
    public KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Each element uses the nullable wrapper of the string serializer, matching the nullable
        // encode and decode calls.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        CreateUserResponseDataSerializer serializer = new CreateUserResponseDataSerializer();
        INSTANCE = serializer;
        // The true flags mark all three elements as optional, so input missing any of them is
        // still accepted.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.CreateUserResponseData", serializer, 3);
        serialDescriptor.addElement("authenticationToken", true);
        serialDescriptor.addElement("hpts", true);
        serialDescriptor.addElement("hsHash", true);
        descriptor = serialDescriptor;
    }

}
