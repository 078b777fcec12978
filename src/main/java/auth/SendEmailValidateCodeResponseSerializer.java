/*
 * Converts SendEmailValidateCodeResponse to and from two required elements, an int code at index 0
 * and a message at 1. a writes both unconditionally. b reads elements as compositeDec reports
 * them, sets bits 1 and 2 in seen, and passes the mask to the constructor, which refuses anything
 * short of 3. The constructor takes message before code, which is the reverse of the element
 * order.
 */
package auth;

import io.sentry.m2_2;
import oa.e_2;
import pa.b_2;
import qa.d0_2;
import qa.d1_2;
import qa.k0_2;
import qa.o1;
import sa.r;

public final class SendEmailValidateCodeResponseSerializer implements d0_2 {
    public static final SendEmailValidateCodeResponseSerializer instance = new SendEmailValidateCodeResponseSerializer();
    public static final d1_2 descriptor;

    static {
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.auth.SendEmailValidateCodeResponse", instance, 2);
        serialDescriptor.l("code", false);
        serialDescriptor.l("message", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void a(r encoder, Object value) {
        SendEmailValidateCodeResponse response = (SendEmailValidateCodeResponse) value;
        response.getClass();
        d1_2 descriptor = SendEmailValidateCodeResponseSerializer.descriptor;
        r compositeEnc = encoder.a(descriptor);
        compositeEnc.l(0, response.code, descriptor);
        compositeEnc.t(descriptor, 1, response.message);
        compositeEnc.u(descriptor);
    }

    @Override
    public final Object b(b_2 decoder) {
        decoder.getClass();
        d1_2 descriptor = SendEmailValidateCodeResponseSerializer.descriptor;
        pa.a compositeDec = decoder.e(descriptor);
        String message = null;
        // An int used as a flag: non-zero keeps the loop running, and it is set to 0 when
        // compositeDec.a returns -1.
        int reading = 1;
        int code = 0;
        int seen = 0;
        while (reading != 0) {
            int index = compositeDec.a(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        message = compositeDec.v(descriptor, 1);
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
                reading = 0;
            }
        }
        compositeDec.f(descriptor);
        // The arguments follow the constructor's (mask, message, code) order, not the element
        // order.
        return new SendEmailValidateCodeResponse(seen, message, code);
    }

    @Override
    public final ma.a[] c() {
        return new ma.a[]{k0_2.a, o1.a};
    }

    @Override
    public final e_2 d() {
        return descriptor;
    }
}
