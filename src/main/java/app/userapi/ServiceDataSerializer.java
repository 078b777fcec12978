/*
 * Reads and writes ServiceData as three fields: int type, then the text fields mime and extension.
 * b collects them by index with a presence mask and passes all four values to the ServiceData
 * constructor. a writes all three every time.
 */
package app.userapi;

import io.sentry.m2_2;
import qa.d1_2;
import qa.k0_2;
import qa.o1;

public final class ServiceDataSerializer implements qa.d0_2 {
    public static final ServiceDataSerializer INSTANCE;
    public static final d1_2 descriptor;

    @Override
    public final oa.e_2 d() {
        return descriptor;
    }

    @Override
    public final Object b(pa.b_2 decoder) {
        d1_2 desc = descriptor;
        pa.a input = decoder.e(desc);
        String mime = null;
        String extension = null;
        boolean decoding = true;
        // type starts at 0 and the strings at null, and the mask passed along records which values
        // were actually received.
        int type = 0;
        int mask = 0;
        while (decoding) {
            int index = input.a(desc);
            // mime and extension come from input.v, with no serializer or previous value passed.
            // An unknown index goes to m2_2.f and b returns null.
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                type = input.z(desc, 0);
                mask |= 1;
            } else if (index == 1) {
                mime = input.v(desc, 1);
                mask |= 2;
            } else if (index == 2) {
                extension = input.v(desc, 2);
                mask |= 4;
            } else {
                m2_2.f(index);
                return null;
            }
        }
        input.f(desc);
        return new ServiceData(mask, type, mime, extension);
    }

    @Override
    public final void a(sa.r encoder, Object value) {
        ServiceData obj = (ServiceData) value;
        d1_2 desc = descriptor;
        sa.r output = encoder.a(desc);
        output.l(0, obj.type, desc);
        output.t(desc, 1, obj.mime);
        output.t(desc, 2, obj.extension);
        output.u(desc);
    }

    @Override
    public final ma.a[] c() {
        o1 stringSerializer = o1.a;
        // One serializer per index: k0_2.a for type and the same o1.a for both strings. None is
        // wrapped with r1.h, since all three fields are registered below as non-optional.
        return new ma.a[]{k0_2.a, stringSerializer, stringSerializer};
    }

    static {
        ServiceDataSerializer serviceDataSerializer = new ServiceDataSerializer();
        INSTANCE = serviceDataSerializer;
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.user.UserApi.ServiceData", serviceDataSerializer, 3);
        serialDescriptor.l("type", false);
        serialDescriptor.l("mime", false);
        serialDescriptor.l("extension", false);
        descriptor = serialDescriptor;
    }
}
