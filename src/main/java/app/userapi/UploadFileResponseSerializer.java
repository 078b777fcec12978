/*
 * Reads and writes UploadFileResponse with one optional field, publicAccessUrl. b sets mask bit 1
 * when index 0 arrives and then builds the response, so an empty input yields a response with a
 * null URL. a writes the URL when it is non-null or when output.v(desc) returns true.
 */
package app.userapi;

import i6.r1;
import io.sentry.m2_2;
import qa.d1_2;
import qa.o1;

public final class UploadFileResponseSerializer implements qa.d0_2 {
    public static final UploadFileResponseSerializer INSTANCE;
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
        String publicAccessUrl = null;
        while (decoding) {
            int index = input.a(desc);
            if (index != -1) {
                if (index == 0) {
                    // The current value is passed back to input.u with o1.a, and the String cast
                    // lets a null result through.
                    publicAccessUrl = (String) input.u(desc, 0, o1.a, publicAccessUrl);
                    mask |= 1;
                } else {
                    // An index other than 0 goes to m2_2.f, and b returns null.
                    m2_2.f(index);
                    return null;
                }
            } else {
                decoding = false;
            }
        }
        input.f(desc);
        return new UploadFileResponse(mask, publicAccessUrl);
    }

    @Override
    public final void a(sa.r encoder, Object value) {
        UploadFileResponse obj = (UploadFileResponse) value;
        d1_2 desc = descriptor;
        sa.r output = encoder.a(desc);
        if (output.v(desc) || obj.publicAccessUrl != null) {
            output.o(desc, 0, o1.a, obj.publicAccessUrl);
        }
        output.u(desc);
    }

    @Override
    public final ma.a[] c() {
        // Wrapped with r1.h, matching the field's true optional flag below.
        ma.a urlSerializer = r1.h(o1.a);
        ma.a[] serializers = new ma.a[1];
        serializers[0] = urlSerializer;
        return serializers;
    }

    static {
        UploadFileResponseSerializer uploadFileResponseSerializer = new UploadFileResponseSerializer();
        INSTANCE = uploadFileResponseSerializer;
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.user.UserApi.UploadFileResponse", uploadFileResponseSerializer, 1);
        // Registers the single field as optional, in step with the constructor, which lets a
        // missing URL become null.
        serialDescriptor.l("publicAccessUrl", true);
        descriptor = serialDescriptor;
    }
}
