/*
 * Converts GoogleAuthRequest to and from three indexed elements: reqAuth at 0 through
 * RequestAuthSerializer, code at 1 and channelId at 2. a writes all three unconditionally between
 * encoder.a and compositeEnc.u. b loops over the indices reported by compositeDec, sets bits 1, 2
 * and 4 in seen, and hands the mask and values to the GoogleAuthRequest constructor. The static
 * block, the writes, the decode branches and c keep the same order.
 */
package auth;

import io.sentry.m2_2;
import oa.e_2;
import pa.b_2;
import qa.d0_2;
import qa.d1_2;
import qa.o1;
import sa.r;

public final class GoogleAuthRequestSerializer implements d0_2 {
    public static final GoogleAuthRequestSerializer instance = new GoogleAuthRequestSerializer();
    public static final d1_2 descriptor;

    static {
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.auth.GoogleAuthRequest", instance, 3);
        serialDescriptor.l("reqAuth", false);
        serialDescriptor.l("code", false);
        // All three flags are false, and a has no conditional write, unlike referralCode in
        // CreateEmailUserRequestSerializer.
        serialDescriptor.l("channelId", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void a(r encoder, Object value) {
        GoogleAuthRequest request = (GoogleAuthRequest) value;
        request.getClass();
        d1_2 descriptor = GoogleAuthRequestSerializer.descriptor;
        r compositeEnc = encoder.a(descriptor);
        RequestAuthSerializer objRequestReq = RequestAuthSerializer.instance;
        RequestAuth requestReq = request.reqAuth;
        compositeEnc.p(descriptor, 0, objRequestReq, requestReq);
        compositeEnc.t(descriptor, 1, request.code);
        compositeEnc.t(descriptor, 2, request.channelId);
        compositeEnc.u(descriptor);
    }

    @Override
    public final Object b(b_2 decoder) {
        decoder.getClass();
        d1_2 descriptor = GoogleAuthRequestSerializer.descriptor;
        pa.a compositeDec = decoder.e(descriptor);
        RequestAuth rCreate = null;
        boolean reading = true;
        // A complete payload leaves seen at 7. A payload missing channelId leaves 3, with
        // channelId null.
        int seen = 0;
        String code = null;
        String channelId = null;
        while (reading) {
            int index = compositeDec.a(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index == 2) {
                            channelId = compositeDec.v(descriptor, 2);
                            seen |= 4;
                        } else {
                            // Any index other than -1, 0, 1 or 2 ends decoding here with null and
                            // skips compositeDec.f.
                            m2_2.f(index);
                            return null;
                        }
                    } else {
                        code = compositeDec.v(descriptor, 1);
                        seen |= 2;
                    }
                } else {
                    rCreate = (RequestAuth) compositeDec.j(descriptor, 0, RequestAuthSerializer.instance, rCreate);
                    seen |= 1;
                }
            } else {
                reading = false;
            }
        }
        compositeDec.f(descriptor);
        return new GoogleAuthRequest(seen, rCreate, code, channelId);
    }

    @Override
    public final ma.a[] c() {
        return new ma.a[]{RequestAuthSerializer.instance, o1.a, o1.a};
    }

    @Override
    public final e_2 d() {
        return descriptor;
    }
}
