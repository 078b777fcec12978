/*
 * Encodes and decodes ValidateEmailCodeRequest as two required strings: email at index 0 and code
 * at index 1. Encoding always writes both. Decoding reads them in any order, records each in bits,
 * and passes the mask to the constructor, which refuses a message missing either field.
 */
package auth;

public final class ValidateEmailCodeRequestSerializer implements qa.d0_2 {
    public static final ValidateEmailCodeRequestSerializer instance = new ValidateEmailCodeRequestSerializer();

    static {
        qa.d1_2 pluginGeneratedSerialDescriptorCreate0 = new qa.d1_2("com.obnevio.yxarc.core.auth.ValidateEmailCodeRequest", ValidateEmailCodeRequestSerializer.instance, 2);
        pluginGeneratedSerialDescriptorCreate0.l("email", false);
        pluginGeneratedSerialDescriptorCreate0.l("code", false);
        descriptor = pluginGeneratedSerialDescriptorCreate0;
    }

    public static final qa.d1_2 descriptor;

    @Override
    public final void a(sa.r encoder, Object value) {

        ValidateEmailCodeRequest self = (ValidateEmailCodeRequest) value;

        self.getClass();
        // Start encoding with the descriptor and begin the structure
        qa.d1_2 serialDesc = descriptor;
        sa.r output = encoder.a(serialDesc);

        output.t(serialDesc, 0, self.email);
        output.t(serialDesc, 1, self.code);

        // End the structure
        output.u(serialDesc);
    }

    @Override
    public final Object b(pa.b_2 decoder) {
        // Use the descriptor for decoding
        decoder.getClass();

        qa.d1_2 serialDesc = descriptor;
        pa.a input = decoder.e(serialDesc);
        // bits is 0x01 after email, 0x02 after code and 0x03 with both, and only 0x03 passes the
        // constructor check. The mask is passed as the middle argument to match the constructor's
        // signature.
        int bits = 0;
        String email = null;
        String code = null;

        boolean loop = true;
        while (loop) {
            int index = input.a(serialDesc);
            switch (index) {
                case -1 -> loop = false; // End of structure
                case 0 -> {
                    email = input.v(serialDesc, 0);
                    bits |= 0x01;
                }
                case 1 -> {
                    code = input.v(serialDesc, 1);
                    bits |= 0x02;
                }
                // Any index other than -1, 0 or 1 goes to io.sentry.m2_2.f, and the method returns
                // null without calling input.f.
                default -> {
                    io.sentry.m2_2.f(index);
                    return null;
                }
            }
        }
        // End decoding
        input.f(serialDesc);

        // Return the decoded request
        return new ValidateEmailCodeRequest(email, bits, code);
    }

    /**
     * One string serializer per descriptor index, in the same order as the l calls in the static
     * block.
     */
    @Override
    public final ma.a[] c() {
        // Return the serializers for the fields in the class
        return new ma.a[]{
                qa.o1.a,
                qa.o1.a,
        };
    }

    @Override
    public final oa.e_2 d() {
        return descriptor;
    }
}
