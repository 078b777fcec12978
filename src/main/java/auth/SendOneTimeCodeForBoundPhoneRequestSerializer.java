/*
 * Converts SendOneTimeCodeForBoundPhoneRequest to and from two required elements: reqAuth at index
 * 0, handled by RequestAuthSerializer, and phoneNumber at 1. a writes both in that order. b
 * collects them in whatever order compositeDec reports, sets bits 1 and 2 in seen, and hands the
 * mask and values to the request constructor. c returns the element serializers in the same order
 * as the names in the static block.
 */
package auth;

import io.sentry.m2_2;
import oa.e_2;
import pa.b_2;
import qa.d0_2;
import qa.d1_2;
import qa.o1;
import sa.r;

public final class SendOneTimeCodeForBoundPhoneRequestSerializer implements d0_2 {
    public static final SendOneTimeCodeForBoundPhoneRequestSerializer instance = new SendOneTimeCodeForBoundPhoneRequestSerializer();
    public static final d1_2 descriptor;

    static {
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.auth.SendOneTimeCodeForBoundPhoneRequest", instance, 2);
        serialDescriptor.l("reqAuth", false);
        serialDescriptor.l("phoneNumber", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void a(r encoder, Object value) {
        SendOneTimeCodeForBoundPhoneRequest request = (SendOneTimeCodeForBoundPhoneRequest) value;
        request.getClass();
        d1_2 descriptor = SendOneTimeCodeForBoundPhoneRequestSerializer.descriptor;
        r compositeEnc = encoder.a(descriptor);
        RequestAuthSerializer objRequestReq = RequestAuthSerializer.instance;
        RequestAuth requestReq = request.reqAuth;
        // reqAuth goes through RequestAuthSerializer, while phoneNumber is written with
        // compositeEnc.t. Both indices must match the static block.
        compositeEnc.p(descriptor, 0, objRequestReq, requestReq);
        compositeEnc.t(descriptor, 1, request.phoneNumber);
        compositeEnc.u(descriptor);
    }

    @Override
    public final Object b(b_2 decoder) {
        decoder.getClass();
        d1_2 descriptor = SendOneTimeCodeForBoundPhoneRequestSerializer.descriptor;
        pa.a compositeDec = decoder.e(descriptor);
        int reading = 1;
        String phn = null;
        RequestAuth rCreate = null;
        // A full payload yields seen 3. If phoneNumber never appears, seen stays 1 and phn stays
        // null.
        int seen = 0;
        while (reading != 0) {
            int index = compositeDec.a(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        phn = compositeDec.v(descriptor, 1);
                        seen |= 2;
                    } else {
                        // An unknown index returns null here and skips compositeDec.f.
                        m2_2.f(index);
                        return null;
                    }
                } else {
                    // The current rCreate is passed back into compositeDec.j along with
                    // RequestAuthSerializer.
                    rCreate = (RequestAuth) compositeDec.j(descriptor, 0, RequestAuthSerializer.instance, rCreate);
                    seen |= 1;
                }
            } else {
                reading = 0;
            }
        }
        compositeDec.f(descriptor);
        return new SendOneTimeCodeForBoundPhoneRequest(seen, rCreate, phn);
    }

    @Override
    public final ma.a[] c() {
        return new ma.a[]{RequestAuthSerializer.instance, o1.a};
    }

    @Override
    public final e_2 d() {
        return descriptor;
    }
}
