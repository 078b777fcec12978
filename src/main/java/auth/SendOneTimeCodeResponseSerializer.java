/*
 * Encodes and decodes SendOneTimeCodeResponse as three elements: an int code and a message string
 * that are always written, and an optional string held in the field content. Decoding gathers the
 * fields in any order, tracks which ones arrived in seenMask, and passes that mask to the
 * response's constructor.
 */
package auth;

public final class SendOneTimeCodeResponseSerializer implements qa.d0_2 {
    public static final SendOneTimeCodeResponseSerializer instance = new SendOneTimeCodeResponseSerializer();

    static {
        qa.d1_2 pluginGeneratedSerialDescriptorCreate0 = new qa.d1_2("com.obnevio.yxarc.core.auth.SendOneTimeCodeResponse", SendOneTimeCodeResponseSerializer.instance, 3);
        pluginGeneratedSerialDescriptorCreate0.l("code", false);
        pluginGeneratedSerialDescriptorCreate0.l("message", false);
        // The serial name is "c" while the field is content, so payloads carry this value under
        // "c".
        pluginGeneratedSerialDescriptorCreate0.l("c", true);
        descriptor = pluginGeneratedSerialDescriptorCreate0;
    }

    public static final qa.d1_2 descriptor;

    @Override
    public final void a(sa.r encoder, Object value) {

        SendOneTimeCodeResponse self = (SendOneTimeCodeResponse) value;

        self.getClass();
        // Start encoding with the descriptor and begin the structure
        qa.d1_2 serialDesc = descriptor;
        sa.r output = encoder.a(serialDesc);

        output.l(0, self.code, serialDesc);

        output.t(serialDesc, 1, self.message);

        // Optional field: written when defaults are encoded or when it is set
        if (output.v(serialDesc) || self.content != null) {
            output.o(serialDesc, 2, qa.o1.a, self.content);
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
        int code = 0;
        String message = null;
        String content = null;
        // Bit 0 is code, bit 1 message and bit 2 content. A reply with only code and message gives
        // 0x3, and code stays 0 whenever bit 0 is clear.
        int seenMask = 0;

        boolean loop = true;
        while (loop) {
            int index = input.a(serialDesc);
            switch (index) {
                case -1 -> loop = false; // End of structure
                case 0 -> {
                    code = input.z(serialDesc, 0);
                    seenMask |= 0x1;
                }
                case 1 -> {
                    message = input.v(serialDesc, 1);
                    seenMask |= 0x2;
                }
                case 2 -> {
                    content = (String) input.u(serialDesc, 2, qa.o1.a, content);
                    seenMask |= 0x4;
                }
                // Unknown indices go to io.sentry.m2_2.f, and the method returns null without
                // calling input.f.
                default -> {
                    io.sentry.m2_2.f(index);
                    return null;
                }
            }
        }
        // End decoding
        input.f(serialDesc);

        // Return the decoded response
        return new SendOneTimeCodeResponse(seenMask, code, message, content);
    }

    /**
     * Index 0 uses qa.k0_2.a for the int code, index 1 the string serializer, and index 2 that
     * serializer wrapped by i6.r1.h.
     */
    @Override
    public final ma.a[] c() {
        return new ma.a[]{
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
