/*
 * Encodes and decodes RequestAuth against a six-element descriptor. credential, deviceId,
 * deviceDesc, the int nonce and signature are marked required, and idfa is optional. Decoding
 * collects the fields in any order, records each index it reads in a bit mask, and hands the mask
 * to the RequestAuth flag constructor. CreateUserRequestSerializer uses this instance for its
 * nested reqAuth field.
 */
package auth;

public final class RequestAuthSerializer implements qa.d0_2 {
    public static final RequestAuthSerializer instance = new RequestAuthSerializer();
    /**
     * INSTANCE and instance refer to one and the same serializer object.
     */
    public static final RequestAuthSerializer INSTANCE = instance;

    static {
        // Only idfa is passed true; the other five elements are passed false.
        qa.d1_2 pluginGeneratedSerialDescriptorCreate0 = new qa.d1_2("com.obnevio.yxarc.core.auth.RequestAuth", RequestAuthSerializer.instance, 6);
        pluginGeneratedSerialDescriptorCreate0.l("credential", false);
        pluginGeneratedSerialDescriptorCreate0.l("deviceId", false);
        pluginGeneratedSerialDescriptorCreate0.l("deviceDesc", false);
        pluginGeneratedSerialDescriptorCreate0.l("nonce", false);
        pluginGeneratedSerialDescriptorCreate0.l("signature", false);
        pluginGeneratedSerialDescriptorCreate0.l("idfa", true);
        descriptor = pluginGeneratedSerialDescriptorCreate0;
    }

    public static final qa.d1_2 descriptor;

    @Override
    public final void a(sa.r encoder, Object value) {

        RequestAuth self = (RequestAuth) value;

        self.getClass();
        // Start encoding with the descriptor and begin the structure
        qa.d1_2 serialDesc = descriptor;
        sa.r output = encoder.a(serialDesc);

        output.t(serialDesc, 0, self.credential);
        output.t(serialDesc, 1, self.deviceId);
        output.t(serialDesc, 2, self.deviceDesc);
        // nonce is written with output.l, which takes the index first and the descriptor last,
        // unlike the string writer t.
        output.l(3, self.nonce, serialDesc);
        output.t(serialDesc, 4, self.signature);

        // idfa is optional: written when defaults are encoded or when it is set
        if (output.v(serialDesc) || self.idfa != null) {
            // A null idfa is skipped unless output.v(serialDesc) is true, so readers must accept
            // its absence.
            output.o(serialDesc, 5, qa.o1.a, self.idfa);
        }

        // End the structure
        output.u(serialDesc);
    }

    @Override
    public final Object b(pa.b_2 decoder) {
        // Use the descriptor for decoding
        decoder.getClass();

        qa.d1_2 serialDesc = descriptor;
        pa.a input = decoder.e(serialDesc);


        String credential = null;
        String deviceId = null;
        String deviceDesc = null;
        // If index 3 never arrives, the constructor still receives 0, and the clear bit 3 in flags
        // shows the value was not read.
        int nonce = 0; // 初始值通常是 0
        String signature = null;
        String idfa = null;

        // Bit n marks index n: a full message with idfa gives 0x3F = 63, and one without idfa
        // gives 0x1F = 31.
        int flags = 0;

        boolean loop = true;
        while (loop) {
            int index = input.a(serialDesc);
            switch (index) {
                case -1 -> loop = false; // End of structure
                case 0 -> {
                    credential = input.v(serialDesc, 0);
                    flags |= 0x01;
                }
                case 1 -> {
                    deviceId = input.v(serialDesc, 1);
                    flags |= 0x02;
                }
                case 2 -> {
                    deviceDesc = input.v(serialDesc, 2);
                    flags |= 0x04;
                }
                case 3 -> {    // Index 3 是 Int
                    nonce = input.z(serialDesc, 3);
                    flags |= 0x08;
                }
                case 4 -> {    // Index 4 是 String
                    signature = input.v(serialDesc, 4);
                        flags |= 0x10;
                }
                case 5 -> {    // Index 5 是可选 String
                        idfa = (String) input.u(serialDesc, 5, qa.o1.a, idfa);
                        flags |= 0x20;
                }
                // An unexpected index goes to io.sentry.m2_2.f, and the method returns null
                // without calling input.f.
                default -> {
                    io.sentry.m2_2.f(index);
                    return null;
                }
            }
        }
        // End decoding
        input.f(serialDesc);

        // Return the decoded request auth
        return new RequestAuth(flags, credential, deviceId, deviceDesc, nonce, signature, idfa);
    }

    /**
     * The order must match the descriptor indices: string serializers at indices 0, 1, 2 and 4,
     * qa.k0_2.a for the int nonce at index 3, and i6.r1.h around the string serializer for idfa.
     */
    @Override
    public final ma.a[] c() {
        return new ma.a[]{
                qa.o1.a,
                qa.o1.a,
                qa.o1.a,
                qa.k0_2.a,
                qa.o1.a,
                i6.r1.h(qa.o1.a)
        };
    }

    @Override
    public final oa.e_2 d() {
        return descriptor;
    }
}
