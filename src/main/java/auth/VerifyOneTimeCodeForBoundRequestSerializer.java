/*
 * Converts VerifyOneTimeCodeForBoundRequest to and from a four-element structure: a nested reqAuth
 * object handled by RequestAuthSerializer, then phoneNumber, oneTimeCode and an element named p,
 * all strings. The static block creates the single INSTANCE and a descriptor whose element order,
 * 0 to 3, must match the encode calls, the decode switch and childSerializers. Every element is
 * required and always written. Decoding collects elements in whatever order the input provides and
 * hands the presence mask to the request's constructor.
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

public final class VerifyOneTimeCodeForBoundRequestSerializer implements GeneratedSerializer, ma.a {

    public static final VerifyOneTimeCodeForBoundRequestSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public void serialize(Encoder encoder, Object value) {
        VerifyOneTimeCodeForBoundRequest request = (VerifyOneTimeCodeForBoundRequest) value;
        // getClass() is called only so that a null value fails here with a NullPointerException.
        request.getClass();
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);

        // Elements are written in index order 0 to 3, each one unconditionally, since none has a
        // default.
        output.encodeSerializableElement(serialDesc, 0, RequestAuthSerializer.INSTANCE, request.reqAuth);
        output.encodeStringElement(serialDesc, 1, request.phoneNumber);
        output.encodeStringElement(serialDesc, 2, request.oneTimeCode);
        output.encodeStringElement(serialDesc, 3, request.pin);
        output.endStructure(serialDesc);
    }

    @Override
    public VerifyOneTimeCodeForBoundRequest deserialize(Decoder decoder) {
        decoder.getClass();
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // The value is kept as Object while decoding and cast to RequestAuth only when the request
        // is constructed.
        Object reqAuth = null;
        boolean decoding = true;
        // Bits 1, 2, 4 and 8 mark indices 0 to 3. A full set gives 15, and any lower value means
        // some element was absent.
        int bitMask0 = 0;
        String phoneNumber = null;
        String oneTimeCode = null;
        String p = null;

        while (decoding) {
            // -1 means the structure is exhausted.
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1: {
                    decoding = false;
                    break;
                }
                case 0: {
                    reqAuth = input.decodeSerializableElement(serialDesc, 0, RequestAuthSerializer.INSTANCE, reqAuth);
                    bitMask0 |= 1;
                    break;
                }
                case 1: {
                    phoneNumber = input.decodeStringElement(serialDesc, 1);
                    bitMask0 |= 2;
                    break;
                }
                case 2: {
                    oneTimeCode = input.decodeStringElement(serialDesc, 2);
                    bitMask0 |= 4;
                    break;
                }
                case 3: {
                    p = input.decodeStringElement(serialDesc, 3);
                    bitMask0 |= 8;
                    break;
                }
                default: {
                    SerializerErrors.unknownField(index);
                    return null;
                }
            }
        }

        input.endStructure(serialDesc);
        return new VerifyOneTimeCodeForBoundRequest(bitMask0, (RequestAuth) reqAuth, phoneNumber, oneTimeCode, p);
    }

    @Override
    public KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One StringSerializer instance serves all three string elements.
        return new KSerializer[]{RequestAuthSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        VerifyOneTimeCodeForBoundRequestSerializer serializer = new VerifyOneTimeCodeForBoundRequestSerializer();
        INSTANCE = serializer;
        // The last argument, 4, is the element count and must equal the number of addElement calls
        // below.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.VerifyOneTimeCodeForBoundRequest", serializer, 4);
        serialDescriptor.addElement("reqAuth", false);
        serialDescriptor.addElement("phoneNumber", false);
        serialDescriptor.addElement("oneTimeCode", false);
        // The false flag on each element makes all four required.
        serialDescriptor.addElement("p", false);
        descriptor = serialDescriptor;
    }

}
