/*
 * Reads and writes ResetPasswordResponse as a two-field structure: "code" at element 0 and
 * "message" at element 1. One shared instance and one descriptor are built once when the class
 * loads. The same element indices are used for encoding, decoding and the child serializer array.
 */
package auth;

public final class ResetPasswordResponseSerializer implements qa.d0_2 {
    public static final ResetPasswordResponseSerializer INSTANCE;
    /**
     * Points to the same object as INSTANCE, so either field can be used.
     */
    public static final ResetPasswordResponseSerializer instance;
    public static final qa.d1_2 descriptor;

    static {
        ResetPasswordResponseSerializer resetPasswordResponseSerializer = new ResetPasswordResponseSerializer();
        INSTANCE = resetPasswordResponseSerializer;
        instance = resetPasswordResponseSerializer;
        // The last argument, 2, is the element count. It must equal the number of names registered
        // below.
        qa.d1_2 serialDescriptor = new qa.d1_2("com.obnevio.yxarc.core.auth.ResetPasswordResponse", resetPasswordResponseSerializer, 2);
        serialDescriptor.l("code", false);
        serialDescriptor.l("message", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void a(sa.r encoder, Object value) {
        ResetPasswordResponse response = (ResetPasswordResponse) value;
        qa.d1_2 serialDescriptor = descriptor;
        sa.r beginStructure = encoder.a(serialDescriptor);
        beginStructure.l(0, response.code, serialDescriptor);
        beginStructure.t(serialDescriptor, 1, response.message);
        beginStructure.u(serialDescriptor);
    }

    @Override
    public final Object b(pa.b_2 decoder) {
        qa.d1_2 serialDescriptor = descriptor;
        pa.a beginStructure = decoder.e(serialDescriptor);
        boolean reading = true;
        int code = 0;
        int seenFields = 0;
        String message = null;
        while (reading) {
            int elementIndex = beginStructure.a(serialDescriptor);
            // An index of -1 ends the loop, after which the structure is closed.
            if (elementIndex == -1) {
                reading = false;
            } else if (elementIndex == 0) {
                code = beginStructure.z(serialDescriptor, 0);
                seenFields |= 1;
            } else if (elementIndex != 1) {
                // Any index other than -1, 0 or 1 is passed to this call, and decoding returns
                // null without building a response.
                io.sentry.m2_2.f(elementIndex);
                return null;
            } else {
                message = beginStructure.v(serialDescriptor, 1);
                seenFields |= 2;
            }
        }
        beginStructure.f(serialDescriptor);
        return new ResetPasswordResponse(seenFields, message, code);
    }

    @Override
    public final ma.a[] c() {
        // Holds one entry per element, in element order: index 0 for code and index 1 for message.
        return new ma.a[]{qa.k0_2.a, qa.o1.a};
    }

    @Override
    public final oa.e_2 d() {
        return descriptor;
    }
}
