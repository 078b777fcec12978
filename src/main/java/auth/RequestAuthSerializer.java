package auth;

public final class RequestAuthSerializer implements kotlinx.serialization.internal.GeneratedSerializer, ma.a {
    /**
     * Declared before the static block, which needs the instance when building the descriptor.
     */
    public static final RequestAuthSerializer instance = new RequestAuthSerializer();
    public static final RequestAuthSerializer INSTANCE = instance;

    static {
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptorCreate0 = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.RequestAuth", RequestAuthSerializer.instance, 6);
        // There are six elements, and only idfa (index 5) is marked optional. These indexes must
        // match the ones used in a, b and c.
        pluginGeneratedSerialDescriptorCreate0.addElement("credential", false);
        pluginGeneratedSerialDescriptorCreate0.addElement("deviceId", false);
        pluginGeneratedSerialDescriptorCreate0.addElement("deviceDesc", false);
        pluginGeneratedSerialDescriptorCreate0.addElement("nonce", false);
        pluginGeneratedSerialDescriptorCreate0.addElement("signature", false);
        pluginGeneratedSerialDescriptorCreate0.addElement("idfa", true);
        descriptor = pluginGeneratedSerialDescriptorCreate0;
    }

    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {

        RequestAuth self = (RequestAuth) value;

        self.getClass();
        // Start encoding with the descriptor and begin the structure
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor serialDesc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDesc);

        output.encodeStringElement(serialDesc, 0, self.credential);
        output.encodeStringElement(serialDesc, 1, self.deviceId);
        output.encodeStringElement(serialDesc, 2, self.deviceDesc);
        output.encodeIntElement(serialDesc, 3, self.nonce);
        output.encodeStringElement(serialDesc, 4, self.signature);

        // idfa is optional: written when defaults are encoded or when it is set
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.idfa != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, kotlinx.serialization.internal.StringSerializer.INSTANCE, self.idfa);
        }

        // End the structure
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        // Use the descriptor for decoding
        decoder.getClass();

        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor serialDesc = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(serialDesc);


        String credential = null;
        String deviceId = null;
        String deviceDesc = null;
        // Stays 0 if the key is absent. Only flags bit 0x08 records whether nonce was actually
        // read.
        int nonce = 0; // 初始值通常是 0
        String signature = null;
        String idfa = null;

        // Bits 0x01 to 0x20 follow indexes 0 to 5, so a payload with all six fields gives 0x3F.
        int flags = 0;

        boolean loop = true;
        while (loop) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1 -> loop = false; // End of structure
                case 0 -> {
                    credential = input.decodeStringElement(serialDesc, 0);
                    flags |= 0x01;
                }
                case 1 -> {
                    deviceId = input.decodeStringElement(serialDesc, 1);
                    flags |= 0x02;
                }
                case 2 -> {
                    deviceDesc = input.decodeStringElement(serialDesc, 2);
                    flags |= 0x04;
                }
                case 3 -> {    // Index 3 是 Int
                    nonce = input.decodeIntElement(serialDesc, 3);
                    flags |= 0x08;
                }
                case 4 -> {    // Index 4 是 String
                    signature = input.decodeStringElement(serialDesc, 4);
                        flags |= 0x10;
                }
                case 5 -> {    // Index 5 是可选 String
                        idfa = (String) input.decodeNullableSerializableElement(serialDesc, 5, kotlinx.serialization.internal.StringSerializer.INSTANCE, idfa);
                        flags |= 0x20;
                }
                // Indexes outside 0..5 throw here without reaching endStructure below.
                default -> {
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
            }
        }
        // End decoding
        input.endStructure(serialDesc);

        // Return the decoded request auth
        return new RequestAuth(flags, credential, deviceId, deviceDesc, nonce, signature, idfa);
    }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        // Index 3 uses a different serializer from the string fields because nonce is an int.
        return new kotlinx.serialization.KSerializer[]{
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.IntSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(kotlinx.serialization.internal.StringSerializer.INSTANCE)
        };
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
