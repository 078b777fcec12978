/*
 * Reads and writes PublicUserProfile as a ten-field structure. b walks the incoming field indices,
 * stores each value in a local and sets the matching mask bit. It then builds the profile through
 * the mask constructor, which rejects input lacking userId. a always writes userId and writes each
 * optional field only when it is non-null or output.v allows nulls. c lists one serializer per
 * index. Indices, mask bits, the descriptor's l calls and the c array share one order, so a new
 * field needs all four extended together.
 */
package app.userapi;

import i6.r1;
import io.sentry.m2_2;
import qa.d1_2;
import qa.k0_2;
import qa.o1;
import qa.p0_2;

public final class PublicUserProfileSerializer implements qa.d0_2 {
    public static final PublicUserProfileSerializer INSTANCE;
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
        String nickname = null;
        String introduction = null;
        String avatarUrl = null;
        String backgroundImageUrl = null;
        Long registerTime = null;
        String encryptedUserId = null;
        String phoneNumber = null;
        String email = null;
        String encryptedEmail = null;
        // The defaults 0 and null reach the profile only when the mask bit says a field was
        // absent. The constructor then sets that optional field to null, or rejects a missing
        // userId.
        int userId = 0;
        int mask = 0;
        while (decoding) {
            int index = input.a(desc);
            // Index -1 ends the loop, and indices 0 to 9 follow the descriptor's registration
            // order. Any other index is passed to m2_2.f and b returns null.
            switch (index) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    // userId is read with no previous value. The optional fields, unlike it, pass
                    // their current local back to input.u together with o1.a or p0_2.a.
                    userId = input.z(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    nickname = (String) input.u(desc, 1, o1.a, nickname);
                    mask |= 2;
                    break;
                case 2:
                    introduction = (String) input.u(desc, 2, o1.a, introduction);
                    mask |= 4;
                    break;
                case 3:
                    avatarUrl = (String) input.u(desc, 3, o1.a, avatarUrl);
                    mask |= 8;
                    break;
                case 4:
                    backgroundImageUrl = (String) input.u(desc, 4, o1.a, backgroundImageUrl);
                    mask |= 16;
                    break;
                case 5:
                    // registerTime is the only optional field decoded with p0_2.a instead of o1.a,
                    // matching its Long type.
                    registerTime = (Long) input.u(desc, 5, p0_2.a, registerTime);
                    mask |= 32;
                    break;
                case 6:
                    encryptedUserId = (String) input.u(desc, 6, o1.a, encryptedUserId);
                    mask |= 64;
                    break;
                case 7:
                    phoneNumber = (String) input.u(desc, 7, o1.a, phoneNumber);
                    mask |= 128;
                    break;
                case 8:
                    email = (String) input.u(desc, 8, o1.a, email);
                    mask |= 256;
                    break;
                case 9:
                    encryptedEmail = (String) input.u(desc, 9, o1.a, encryptedEmail);
                    mask |= 512;
                    break;
                default:
                    m2_2.f(index);
                    return null;
            }
        }
        input.f(desc);
        return new PublicUserProfile(mask, userId, nickname, introduction, avatarUrl, backgroundImageUrl, registerTime, encryptedUserId, phoneNumber, email, encryptedEmail);
    }

    @Override
    public final void a(sa.r encoder, Object value) {
        PublicUserProfile obj = (PublicUserProfile) value;
        d1_2 desc = descriptor;
        sa.r output = encoder.a(desc);
        // userId is written unconditionally, since decoding requires it.
        output.l(0, obj.userId, desc);
        // An optional field is skipped when null unless output.v(desc) returns true, and a
        // non-null value is always written. The same rule repeats for indices 2 to 9.
        if (output.v(desc) || obj.nickname != null) {
            output.o(desc, 1, o1.a, obj.nickname);
        }
        if (output.v(desc) || obj.introduction != null) {
            output.o(desc, 2, o1.a, obj.introduction);
        }
        if (output.v(desc) || obj.avatarUrl != null) {
            output.o(desc, 3, o1.a, obj.avatarUrl);
        }
        if (output.v(desc) || obj.backgroundImageUrl != null) {
            output.o(desc, 4, o1.a, obj.backgroundImageUrl);
        }
        if (output.v(desc) || obj.registerTime != null) {
            output.o(desc, 5, p0_2.a, obj.registerTime);
        }
        if (output.v(desc) || obj.encryptedUserId != null) {
            output.o(desc, 6, o1.a, obj.encryptedUserId);
        }
        if (output.v(desc) || obj.phoneNumber != null) {
            output.o(desc, 7, o1.a, obj.phoneNumber);
        }
        if (output.v(desc) || obj.email != null) {
            output.o(desc, 8, o1.a, obj.email);
        }
        if (output.v(desc) || obj.encryptedEmail != null) {
            output.o(desc, 9, o1.a, obj.encryptedEmail);
        }
        output.u(desc);
    }

    @Override
    public final ma.a[] c() {
        // Builds the per-index serializer list. r1.h wraps o1.a or p0_2.a for the nine nullable
        // fields, while index 0 gets k0_2.a unwrapped because userId is a primitive int.
        o1 stringSerializer = o1.a;
        ma.a nicknameSerializer = r1.h(stringSerializer);
        ma.a introductionSerializer = r1.h(stringSerializer);
        ma.a avatarUrlSerializer = r1.h(stringSerializer);
        ma.a backgroundImageUrlSerializer = r1.h(stringSerializer);
        ma.a registerTimeSerializer = r1.h(p0_2.a);
        ma.a encryptedUserIdSerializer = r1.h(stringSerializer);
        ma.a phoneNumberSerializer = r1.h(stringSerializer);
        ma.a emailSerializer = r1.h(stringSerializer);
        ma.a encryptedEmailSerializer = r1.h(stringSerializer);
        ma.a[] serializers = new ma.a[10];
        serializers[0] = k0_2.a;
        serializers[1] = nicknameSerializer;
        serializers[2] = introductionSerializer;
        serializers[3] = avatarUrlSerializer;
        serializers[4] = backgroundImageUrlSerializer;
        serializers[5] = registerTimeSerializer;
        serializers[6] = encryptedUserIdSerializer;
        serializers[7] = phoneNumberSerializer;
        serializers[8] = emailSerializer;
        serializers[9] = encryptedEmailSerializer;
        return serializers;
    }

    static {
        PublicUserProfileSerializer publicUserProfileSerializer = new PublicUserProfileSerializer();
        INSTANCE = publicUserProfileSerializer;
        // Declares 10 fields. The l calls below register the names in index order 0 to 9, which b,
        // a and c rely on.
        d1_2 serialDescriptor = new d1_2("com.obnevio.yxarc.core.user.UserApi.PublicUserProfile", publicUserProfileSerializer, 10);
        // The boolean is false only for userId, the one field whose mask bit the profile
        // constructor requires; the other nine are flagged true.
        serialDescriptor.l("userId", false);
        serialDescriptor.l("nickname", true);
        serialDescriptor.l("introduction", true);
        serialDescriptor.l("avatarUrl", true);
        serialDescriptor.l("backgroundImageUrl", true);
        serialDescriptor.l("registerTime", true);
        serialDescriptor.l("encryptedUserId", true);
        serialDescriptor.l("phoneNumber", true);
        serialDescriptor.l("email", true);
        serialDescriptor.l("encryptedEmail", true);
        descriptor = serialDescriptor;
    }
}
