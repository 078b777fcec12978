/*
 * Converts CreateEmailUserRequest to and from four indexed elements: reqAuth at 0 through
 * RequestAuthSerializer, email at 1, password at 2 and referralCode at 3. The element names in the
 * static block, the writes in a, the decode branches in b and the array from c all follow this
 * same order, so they must change together. b sets one bit in seen for each element it reads and
 * passes that mask, together with the values, to the CreateEmailUserRequest constructor.
 */
package auth;

import i6.r1;
import io.sentry.m2_2;
import oa.e_2;
import pa.b_2;
import qa.d0_2;
import qa.d1_2;
import qa.o1;
import sa.r;

public final class CreateEmailUserRequestSerializer implements d0_2 {
    public static final CreateEmailUserRequestSerializer instance = new CreateEmailUserRequestSerializer();
    public static final d1_2 descriptor;

    static {
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.auth.CreateEmailUserRequest", instance, 4);
        serialDescriptor.l("reqAuth", false);
        serialDescriptor.l("email", false);
        serialDescriptor.l("password", false);
        // Only referralCode is flagged true. This matches its conditional write in a and the r1.h
        // call around its serializer in c.
        serialDescriptor.l("referralCode", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final void a(r encoder, Object value) {
        CreateEmailUserRequest request = (CreateEmailUserRequest) value;
        request.getClass();
        d1_2 descriptor = CreateEmailUserRequestSerializer.descriptor;
        r compositeEnc = encoder.a(descriptor);
        RequestAuthSerializer objRequestReq = RequestAuthSerializer.instance;
        RequestAuth requestReq = request.reqAuth;
        String refCode = request.referralCode;
        compositeEnc.p(descriptor, 0, objRequestReq, requestReq);
        compositeEnc.t(descriptor, 1, request.email);
        compositeEnc.t(descriptor, 2, request.password);
        // Writes referralCode only when compositeEnc.v(descriptor) is true or the value is
        // non-null. For example, a request with a null referralCode skips index 3 unless v returns
        // true.
        if ((compositeEnc.v(descriptor)) || refCode != null) {
            compositeEnc.o(descriptor, 3, o1.a, refCode);
        }
        compositeEnc.u(descriptor);
    }

    @Override
    public final Object b(b_2 decoder) {
        decoder.getClass();
        d1_2 descriptor = CreateEmailUserRequestSerializer.descriptor;
        pa.a compositeDec = decoder.e(descriptor);
        // Bits in seen: reqAuth 1, email 2, password 4, referralCode 8. A payload with everything
        // except referralCode yields 7.
        int seen = 0;
        RequestAuth rCreate = null;
        String eml = null;
        String pwd = null;
        String refCode = null;
        boolean reading = true;
        while (reading) {
            // The loop ends when compositeDec.a returns -1.
            int index = compositeDec.a(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index == 3) {
                                refCode = (String) compositeDec.u(descriptor, 3, o1.a, refCode);
                                seen |= 8;
                            } else {
                                // An index outside 0–3 ends decoding here with a null result and
                                // skips compositeDec.f.
                                m2_2.f(index);
                                return null;
                            }
                        } else {
                            pwd = compositeDec.v(descriptor, 2);
                            seen |= 4;
                        }
                    } else {
                        eml = compositeDec.v(descriptor, 1);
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
        // Elements never read arrive as null, with seen telling the constructor which ones were
        // present.
        return new CreateEmailUserRequest(seen, rCreate, eml, pwd, refCode);
    }

    @Override
    public final ma.a[] c() {
        o1 stringSerializer = o1.a;
        return new ma.a[]{RequestAuthSerializer.instance, stringSerializer, stringSerializer, r1.h(stringSerializer)};
    }

    @Override
    public final e_2 d() {
        return descriptor;
    }
}
