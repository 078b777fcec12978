/*
 * Reads and writes UpdatePublicNicknameReply, whose two fields, code and message, are both
 * optional. b fills them by index and records presence in a mask, so an empty input yields a reply
 * with mask 0 and both fields null. a omits each null field unless output.v(desc) returns true.
 */
package app.userapi;

import i6.r1;
import io.sentry.m2_2;
import qa.d1_2;
import qa.k0_2;
import qa.o1;

public final class UpdatePublicNicknameReplySerializer implements qa.d0_2 {
    public static final UpdatePublicNicknameReplySerializer INSTANCE;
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
        Integer code = null;
        String message = null;
        while (decoding) {
            int index = input.a(desc);
            if (index != -1) {
                if (index == 0) {
                    // code is a boxed Integer read through k0_2.a with its previous value, and bit
                    // 1 marks it seen. Example: input with only message gives mask 2, so code
                    // stays null.
                    code = (Integer) input.u(desc, 0, k0_2.a, code);
                    mask |= 1;
                } else if (index == 1) {
                    message = (String) input.u(desc, 1, o1.a, message);
                    mask |= 2;
                } else {
                    // Any index other than 0 or 1 goes to m2_2.f, and b returns null without
                    // building a reply.
                    m2_2.f(index);
                    return null;
                }
            } else {
                decoding = false;
            }
        }
        input.f(desc);
        return new UpdatePublicNicknameReply(mask, code, message);
    }

    @Override
    public final void a(sa.r encoder, Object value) {
        UpdatePublicNicknameReply obj = (UpdatePublicNicknameReply) value;
        d1_2 desc = descriptor;
        sa.r output = encoder.a(desc);
        if (output.v(desc) || obj.code != null) {
            output.o(desc, 0, k0_2.a, obj.code);
        }
        if (output.v(desc) || obj.message != null) {
            output.o(desc, 1, o1.a, obj.message);
        }
        output.u(desc);
    }

    @Override
    public final ma.a[] c() {
        // Both entries are wrapped with r1.h, matching the true optional flags registered in the
        // descriptor below.
        ma.a codeSerializer = r1.h(k0_2.a);
        ma.a messageSerializer = r1.h(o1.a);
        ma.a[] serializers = new ma.a[2];
        serializers[0] = codeSerializer;
        serializers[1] = messageSerializer;
        return serializers;
    }

    static {
        UpdatePublicNicknameReplySerializer updatePublicNicknameReplySerializer = new UpdatePublicNicknameReplySerializer();
        INSTANCE = updatePublicNicknameReplySerializer;
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.user.UserApi.UpdatePublicNicknameReply", updatePublicNicknameReplySerializer, 2);
        serialDescriptor.l("code", true);
        serialDescriptor.l("message", true);
        descriptor = serialDescriptor;
    }
}
