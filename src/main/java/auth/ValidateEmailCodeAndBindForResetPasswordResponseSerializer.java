/*
 * Converts ValidateEmailCodeAndBindForResetPasswordResponse to and from an int code at index 0 and
 * an optional data element at 1 handled by ResetPasswordDataSerializer. a always writes code and
 * writes data only conditionally. b records bit 1 for code and bit 2 for data, then leaves it to
 * the constructor to require bit 1 and drop data without bit 2. The true flag in the static block,
 * the conditional write and the r1.h call in c all concern data.
 */
package auth;

import i6.r1;
import io.sentry.m2_2;
import oa.e_2;
import pa.b_2;
import qa.d0_2;
import qa.d1_2;
import qa.k0_2;
import sa.r;

public final class ValidateEmailCodeAndBindForResetPasswordResponseSerializer implements d0_2 {
    public static final ValidateEmailCodeAndBindForResetPasswordResponseSerializer instance = new ValidateEmailCodeAndBindForResetPasswordResponseSerializer();
    public static final d1_2 descriptor;

    static {
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.auth.ValidateEmailCodeAndBindForResetPasswordResponse", instance, 2);
        serialDescriptor.l("code", false);
        serialDescriptor.l("data", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final void a(r encoder, Object value) {
        ValidateEmailCodeAndBindForResetPasswordResponse response = (ValidateEmailCodeAndBindForResetPasswordResponse) value;
        response.getClass();
        d1_2 descriptor = ValidateEmailCodeAndBindForResetPasswordResponseSerializer.descriptor;
        r compositeEnc = encoder.a(descriptor);
        int code = response.code;
        ResetPasswordData data = response.data;
        compositeEnc.l(0, code, descriptor);
        // data is skipped when null unless compositeEnc.v(descriptor) returns true. Non-null data
        // is always written.
        if ((compositeEnc.v(descriptor)) || data != null) {
            compositeEnc.o(descriptor, 1, ResetPasswordDataSerializer.instance, data);
        }
        compositeEnc.u(descriptor);
    }

    @Override
    public final Object b(b_2 decoder) {
        decoder.getClass();
        d1_2 descriptor = ValidateEmailCodeAndBindForResetPasswordResponseSerializer.descriptor;
        pa.a compositeDec = decoder.e(descriptor);
        ResetPasswordData data = null;
        int code = 0;
        // A reply with only code gives seen 1 and null data; a reply with both gives 3.
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int index = compositeDec.a(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        data = (ResetPasswordData) compositeDec.u(descriptor, 1, ResetPasswordDataSerializer.instance, data);
                        seen |= 2;
                    } else {
                        // Any index other than 0 or 1 ends decoding with null and skips
                        // compositeDec.f.
                        m2_2.f(index);
                        return null;
                    }
                } else {
                    code = compositeDec.z(descriptor, 0);
                    seen |= 1;
                }
            } else {
                reading = false;
            }
        }
        // Reached only after index -1 ends the loop.
        compositeDec.f(descriptor);
        return new ValidateEmailCodeAndBindForResetPasswordResponse(seen, code, data);
    }

    @Override
    public final ma.a[] c() {
        return new ma.a[]{k0_2.a, r1.h(ResetPasswordDataSerializer.instance)};
    }

    @Override
    public final e_2 d() {
        return descriptor;
    }
}
