package auth;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for CreateEmailUserRequest: reqAuth, email and password are required at indices 0 to
 * 2, and referralCode is optional at index 3.
 */
public final class CreateEmailUserRequestSerializer implements GeneratedSerializer {
    public static final CreateEmailUserRequestSerializer instance = new CreateEmailUserRequestSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.CreateEmailUserRequest", instance, 4);
        serialDescriptor.addElement("reqAuth", false);
        serialDescriptor.addElement("email", false);
        serialDescriptor.addElement("password", false);
        // Only referralCode is registered with true, and its bit in the seen mask is 8.
        serialDescriptor.addElement("referralCode", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        CreateEmailUserRequest request = (CreateEmailUserRequest) value;
        request.getClass();
        PluginGeneratedSerialDescriptor descriptor = CreateEmailUserRequestSerializer.descriptor;
        CompositeEncoder compositeEnc = encoder.beginStructure(descriptor);
        RequestAuthSerializer objRequestReq = RequestAuthSerializer.instance;
        RequestAuth requestReq = request.reqAuth;
        String refCode = request.referralCode;
        // RequestAuth is a nested object, so it goes through RequestAuthSerializer rather than being
        // written as a string.
        compositeEnc.encodeSerializableElement(descriptor, 0, objRequestReq, requestReq);
        compositeEnc.encodeStringElement(descriptor, 1, request.email);
        compositeEnc.encodeStringElement(descriptor, 2, request.password);
        // A null referralCode is omitted unless compositeEnc.v reports true for this descriptor.
        if ((compositeEnc.shouldEncodeElementDefault(descriptor, 3)) || refCode != null) {
            compositeEnc.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, refCode);
        }
        compositeEnc.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        PluginGeneratedSerialDescriptor descriptor = CreateEmailUserRequestSerializer.descriptor;
        kotlinx.serialization.encoding.CompositeDecoder compositeDec = decoder.beginStructure(descriptor);
        // The bits are 1 for reqAuth, 2 for email, 4 for password and 8 for referralCode. A full
        // request without a referral code gives 7, and one with it gives 15.
        int seen = 0;
        RequestAuth rCreate = null;
        String eml = null;
        String pwd = null;
        String refCode = null;
        boolean reading = true;
        while (reading) {
            int index = compositeDec.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index == 3) {
                                refCode = (String) compositeDec.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, refCode);
                                seen |= 8;
                            } else {
                                throw new kotlinx.serialization.UnknownFieldException(index);
                            }
                        } else {
                            pwd = compositeDec.decodeStringElement(descriptor, 2);
                            seen |= 4;
                        }
                    } else {
                        eml = compositeDec.decodeStringElement(descriptor, 1);
                        seen |= 2;
                    }
                } else {
                    rCreate = (RequestAuth) compositeDec.decodeSerializableElement(descriptor, 0, RequestAuthSerializer.instance, rCreate);
                    seen |= 1;
                }
            } else {
                reading = false;
            }
        }
        compositeDec.endStructure(descriptor);
        return new CreateEmailUserRequest(seen, rCreate, eml, pwd, refCode);
    }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Entries follow field index order, and the string serializer is reused for email,
        // password and, wrapped, referralCode.
        return new kotlinx.serialization.KSerializer[]{RequestAuthSerializer.instance, stringSerializer, stringSerializer, kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
