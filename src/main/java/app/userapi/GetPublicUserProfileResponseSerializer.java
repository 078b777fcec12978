/*
 * Converts GetPublicUserProfileResponse to and from a structure with one field, userProfile, and
 * hands the nested object to PublicUserProfileSerializer. b reads fields by index into a local
 * plus a presence mask, then passes both to the response constructor, which rejects a missing
 * profile. a always writes the profile.
 */
package app.userapi;

import io.sentry.m2_2;
import qa.d1_2;

public final class GetPublicUserProfileResponseSerializer implements qa.d0_2 {
    public static final GetPublicUserProfileResponseSerializer INSTANCE;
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
        PublicUserProfile userProfile = null;
        int mask = 0;
        // Loops until input.a reports -1. Index 0 is the only known field; any other index goes to
        // m2_2.f and decoding ends with no object.
        while (decoding) {
            int index = input.a(desc);
            if (index != -1) {
                if (index == 0) {
                    // Passes the value read so far back in, and mask bit 1 records that the
                    // profile was seen.
                    userProfile = (PublicUserProfile) input.j(desc, 0, PublicUserProfileSerializer.INSTANCE, userProfile);
                    mask |= 1;
                } else {
                    m2_2.f(index);
                    return null;
                }
            } else {
                decoding = false;
            }
        }
        input.f(desc);
        return new GetPublicUserProfileResponse(mask, userProfile);
    }

    @Override
    public final void a(sa.r encoder, Object value) {
        GetPublicUserProfileResponse obj = (GetPublicUserProfileResponse) value;
        d1_2 desc = descriptor;
        sa.r output = encoder.a(desc);
        output.p(desc, 0, PublicUserProfileSerializer.INSTANCE, obj.userProfile);
        output.u(desc);
    }

    @Override
    public final ma.a[] c() {
        ma.a[] serializers = new ma.a[1];
        serializers[0] = PublicUserProfileSerializer.INSTANCE;
        return serializers;
    }

    static {
        GetPublicUserProfileResponseSerializer getPublicUserProfileResponseSerializer = new GetPublicUserProfileResponseSerializer();
        INSTANCE = getPublicUserProfileResponseSerializer;
        // Declares one field. Index 0, used by b, a and c, refers to the userProfile name
        // registered next.
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.user.UserApi.GetPublicUserProfileResponse", getPublicUserProfileResponseSerializer, 1);
        serialDescriptor.l("userProfile", false);
        descriptor = serialDescriptor;
    }
}
