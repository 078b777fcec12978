/*
 * Reads and writes UpdatePublicNicknameRequest as a single required nickname field. b records
 * index 0 in the mask and passes it to the mask constructor, which rejects input without a
 * nickname. a always writes the nickname with output.t.
 */
package app.userapi;

import io.sentry.m2_2;
import qa.d1_2;
import qa.o1;

public final class UpdatePublicNicknameRequestSerializer implements qa.d0_2 {
    public static final UpdatePublicNicknameRequestSerializer INSTANCE;
    public static final d1_2 descriptor;

    @Override
    public final oa.e_2 d() {
        return descriptor;
    }

    @Override
    public final Object b(pa.b_2 decoder) {
        d1_2 desc = descriptor;
        pa.a input = decoder.e(desc);
        boolean decoding = true;
        int mask = 0;
        String nickname = null;
        while (decoding) {
            int index = input.a(desc);
            if (index != -1) {
                if (index == 0) {
                    // Read with input.v, which takes no serializer and no previous value, unlike
                    // the nullable fields elsewhere in this package.
                    nickname = input.v(desc, 0);
                    mask |= 1;
                } else {
                    // Any index other than 0 goes to m2_2.f, and b returns null.
                    m2_2.f(index);
                    return null;
                }
            } else {
                decoding = false;
            }
        }
        input.f(desc);
        return new UpdatePublicNicknameRequest(mask, nickname);
    }

    @Override
    public final void a(sa.r encoder, Object value) {
        UpdatePublicNicknameRequest obj = (UpdatePublicNicknameRequest) value;
        d1_2 desc = descriptor;
        sa.r output = encoder.a(desc);
        output.t(desc, 0, obj.nickname);
        output.u(desc);
    }

    @Override
    public final ma.a[] c() {
        ma.a[] serializers = new ma.a[1];
        // o1.a is listed without r1.h, in line with nickname being registered as non-optional
        // below.
        serializers[0] = o1.a;
        return serializers;
    }

    static {
        UpdatePublicNicknameRequestSerializer updatePublicNicknameRequestSerializer = new UpdatePublicNicknameRequestSerializer();
        INSTANCE = updatePublicNicknameRequestSerializer;
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.user.UserApi.UpdatePublicNicknameRequest", updatePublicNicknameRequestSerializer, 1);
        serialDescriptor.l("nickname", false);
        descriptor = serialDescriptor;
    }
}
