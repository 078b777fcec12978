package auth;

public final class ValidateEmailCodeRequestSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
    /**
     * Must stay declared before the static block, which passes instance to the descriptor. If the
     * order were reversed, the descriptor would get null.
     */
    public static final ValidateEmailCodeRequestSerializer instance = new ValidateEmailCodeRequestSerializer();

    static {
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptorCreate0 = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.ValidateEmailCodeRequest", ValidateEmailCodeRequestSerializer.instance, 2);
        // Both elements are required, and this order fixes the indexes 0 and 1 used when encoding
        // and decoding.
        pluginGeneratedSerialDescriptorCreate0.addElement("email", false);
        pluginGeneratedSerialDescriptorCreate0.addElement("code", false);
        descriptor = pluginGeneratedSerialDescriptorCreate0;
    }

    public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {

        ValidateEmailCodeRequest self = (ValidateEmailCodeRequest) value;

        self.getClass();
        // Start encoding with the descriptor and begin the structure
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor serialDesc = descriptor;
        kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDesc);

        output.encodeStringElement(serialDesc, 0, self.email);
        output.encodeStringElement(serialDesc, 1, self.code);

        // End the structure
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        // Use the descriptor for decoding
        decoder.getClass();

        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor serialDesc = descriptor;
        kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(serialDesc);
        // Bit 0x01 is email and 0x02 is code. The constructor rejects any mask that lacks either
        // bit.
        int bits = 0;
        String email = null;
        String code = null;

        boolean loop = true;
        while (loop) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1 -> loop = false; // End of structure
                case 0 -> {
                    email = input.decodeStringElement(serialDesc, 0);
                    bits |= 0x01;
                }
                case 1 -> {
                    code = input.decodeStringElement(serialDesc, 1);
                    bits |= 0x02;
                }
                default -> {
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
            }
        }
        // End decoding
        input.endStructure(serialDesc);

        // Return the decoded request
        return new ValidateEmailCodeRequest(email, bits, code);
    }

    /**
     * Entries follow the element indexes, so reordering the descriptor means reordering this array
     * too.
     */
    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        // Return the serializers for the fields in the class
        return new kotlinx.serialization.KSerializer[]{
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
                kotlinx.serialization.internal.StringSerializer.INSTANCE,
        };
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
