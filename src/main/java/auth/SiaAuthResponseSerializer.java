/*
 * Encodes and decodes SiaAuthResponse as a structure of an int code, a string message and an
 * optional nested content object handled by SiaAuthResponseDataSerializer. The descriptor from the
 * static block fixes element indices 0 to 2, which serialize, deserialize and childSerializers all
 * rely on. Decoding gathers values in any order, notes which indices appeared in a bit mask and
 * passes that mask to SiaAuthResponse's constructor.
 */
package auth;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class SiaAuthResponseSerializer implements GeneratedSerializer {

    public static final SiaAuthResponseSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public void serialize(Encoder encoder, Object value) {
        SiaAuthResponse response = (SiaAuthResponse) value;
        // A null value throws a NullPointerException here, before anything is written.
        response.getClass();
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        int code = response.code;
        SiaAuthResponseData content = response.content;
        // code and message are always written, and only content may be skipped.
        output.encodeIntElement(serialDesc, 0, code);
        output.encodeStringElement(serialDesc, 1, response.message);
        // A null content is written only when the format asks for defaults, and otherwise its key
        // is left out.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || content != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, SiaAuthResponseDataSerializer.instance, content);
        }

        output.endStructure(serialDesc);
    }

    @Override
    public SiaAuthResponse deserialize(Decoder decoder) {
        decoder.getClass();
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        boolean decoding = true;
        // If index 0 never arrives, code stays 0 and bit 1 of bitMask0 stays clear.
        int code = 0;
        int bitMask0 = 0;
        String message = null;
        SiaAuthResponseData content = null;

        while (decoding) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1: {
                    decoding = false;
                    break;
                }
                case 0: {
                    code = input.decodeIntElement(serialDesc, 0);
                    bitMask0 |= 1;
                    break;
                }
                case 1: {
                    message = input.decodeStringElement(serialDesc, 1);
                    bitMask0 |= 2;
                    break;
                }
                case 2: {
                    content = (SiaAuthResponseData) input.decodeNullableSerializableElement(serialDesc, 2, SiaAuthResponseDataSerializer.instance, content);
                    bitMask0 |= 4;
                    break;
                }
                default: {
                    // Any index outside 0 to 2 stops decoding with an UnknownFieldException.
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
            }
        }

        input.endStructure(serialDesc);
        return new SiaAuthResponse(bitMask0, code, message, content);
    }

    @Override
    public KSerializer[] childSerializers() {
        // content is the only nullable element, so only its serializer gets the nullable wrapper.
        KSerializer contentSerializer = BuiltinSerializersKt.getNullable(SiaAuthResponseDataSerializer.instance);
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, contentSerializer};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        SiaAuthResponseSerializer serializer = new SiaAuthResponseSerializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.SiaAuthResponse", serializer, 3);
        serialDescriptor.addElement("code", false);
        serialDescriptor.addElement("message", false);
        // Only content is marked optional (true), and code and message are required elements.
        serialDescriptor.addElement("content", true);
        descriptor = serialDescriptor;
    }

}
