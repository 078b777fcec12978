/*
 * Reads and writes LoginOrRegisterWithOtpResponseData as ten indexed slots, from authToken at 0
 * through currentTime at 9, with every name registered with the flag true. The static block builds
 * the single instance and a descriptor whose name order fixes those indices. childSerializers,
 * deserialize and serialize must all follow that same order. deserialize fills locals as indices
 * arrive and passes a presence bitmask to the data constructor, which puts defaults in absent
 * slots. serialize leaves out any slot that holds its default unless output.v(descriptor) is true.
 */
package auth;

import ma.KSerializer;
import oa.SerialDescriptor;
import pa.CompositeDecoder;
import pa.Decoder;
import qa.BooleanSerializer;
import qa.GeneratedSerializer;
import qa.LongSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

public final class LoginOrRegisterWithOtpResponseDataSerializer implements GeneratedSerializer {
    public static final LoginOrRegisterWithOtpResponseDataSerializer instance;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        LoginOrRegisterWithOtpResponseDataSerializer loginOrRegisterWithOtpResponseDataSerializer = new LoginOrRegisterWithOtpResponseDataSerializer();
        instance = loginOrRegisterWithOtpResponseDataSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.LoginOrRegisterWithOTPResponseData", loginOrRegisterWithOtpResponseDataSerializer, 10);
        // All ten names take true, whereas ExpungeUserRequestSerializer passes false. Adding or
        // moving a name here shifts the indices used by every switch case and every write below.
        pluginGeneratedSerialDescriptor.l("authToken", true);
        pluginGeneratedSerialDescriptor.l("twoFactorEnabled", true);
        pluginGeneratedSerialDescriptor.l("twoFactorHint", true);
        pluginGeneratedSerialDescriptor.l("hpts", true);
        pluginGeneratedSerialDescriptor.l("hsHash", true);
        pluginGeneratedSerialDescriptor.l("yxName", true);
        pluginGeneratedSerialDescriptor.l("loginKey", true);
        pluginGeneratedSerialDescriptor.l("loginSecret", true);
        pluginGeneratedSerialDescriptor.l("expiration", true);
        pluginGeneratedSerialDescriptor.l("currentTime", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The array follows descriptor order. The String slots 0 and 2 to 7 and the Long slots 8
        // and 9 go through i6.r1.h. Slot 1 uses BooleanSerializer as it is, matching the primitive
        // twoFactorEnabled field.
        KSerializer nullableString = i6.r1.h(stringSerializer);
        KSerializer nullableString2 = i6.r1.h(stringSerializer);
        KSerializer nullableString3 = i6.r1.h(stringSerializer);
        KSerializer nullableString4 = i6.r1.h(stringSerializer);
        KSerializer nullableString5 = i6.r1.h(stringSerializer);
        KSerializer nullableString6 = i6.r1.h(stringSerializer);
        KSerializer nullableString7 = i6.r1.h(stringSerializer);
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        KSerializer nullableLong = i6.r1.h(longSerializer);
        KSerializer nullableLong2 = i6.r1.h(longSerializer);
        return new KSerializer[]{nullableString, BooleanSerializer.INSTANCE, nullableString2, nullableString3, nullableString4, nullableString5, nullableString6, nullableString7, nullableLong, nullableLong2};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder composite = decoder.e(pluginGeneratedSerialDescriptor);
        Long currentTime = null;
        String authToken = null;
        String twoFactorHint = null;
        String hpts = null;
        String hsHash = null;
        String yxName = null;
        String loginKey = null;
        String loginSecret = null;
        Long expiration = null;
        boolean readMore = true;
        int i = 0;
        // The locals start at the same values the data constructor uses for absent fields: null,
        // and false for the boolean.
        boolean twoFactorEnabled = false;
        // Each case stores its slot and sets bit 1 << index in i. Input carrying only authToken
        // and expiration ends with i = 1 | 256 = 257, so the constructor keeps those two fields
        // and defaults the other eight. For each reference slot, the previous local is passed as
        // the last argument to composite.u. A repeated index replaces the value and leaves the bit
        // unchanged.
        while (readMore) {
            int index = composite.a(pluginGeneratedSerialDescriptor);
            switch (index) {
                case -1:
                    readMore = false;
                    continue;
                case 0:
                    authToken = (String) composite.u(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, authToken);
                    i |= 1;
                    continue;
                case 1:
                    twoFactorEnabled = composite.s(pluginGeneratedSerialDescriptor, 1);
                    i |= 2;
                    continue;
                case 2:
                    twoFactorHint = (String) composite.u(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, twoFactorHint);
                    i |= 4;
                    continue;
                case 3:
                    hpts = (String) composite.u(pluginGeneratedSerialDescriptor, 3, StringSerializer.INSTANCE, hpts);
                    i |= 8;
                    continue;
                case 4:
                    hsHash = (String) composite.u(pluginGeneratedSerialDescriptor, 4, StringSerializer.INSTANCE, hsHash);
                    i |= 16;
                    continue;
                case 5:
                    yxName = (String) composite.u(pluginGeneratedSerialDescriptor, 5, StringSerializer.INSTANCE, yxName);
                    i |= 32;
                    continue;
                case 6:
                    loginKey = (String) composite.u(pluginGeneratedSerialDescriptor, 6, StringSerializer.INSTANCE, loginKey);
                    i |= 64;
                    continue;
                case 7:
                    loginSecret = (String) composite.u(pluginGeneratedSerialDescriptor, 7, StringSerializer.INSTANCE, loginSecret);
                    i |= 128;
                    continue;
                case 8:
                    expiration = (Long) composite.u(pluginGeneratedSerialDescriptor, 8, LongSerializer.INSTANCE, expiration);
                    i |= 256;
                    continue;
                case 9:
                    currentTime = (Long) composite.u(pluginGeneratedSerialDescriptor, 9, LongSerializer.INSTANCE, currentTime);
                    i |= 512;
                    continue;
                default:
                    // An index outside -1 to 9 is passed to io.sentry.m2_2.f, and deserialize
                    // returns null without reaching composite.f.
                    io.sentry.m2_2.f(index);
                    return null;
            }
        }
        composite.f(pluginGeneratedSerialDescriptor);
        return new LoginOrRegisterWithOtpResponseData(i, authToken, twoFactorEnabled, twoFactorHint, hpts, hsHash, yxName, loginKey, loginSecret, expiration, currentTime);
    }

    @Override
    public final void serialize(sa.r encoder, Object value) {
        LoginOrRegisterWithOtpResponseData loginOrRegisterWithOtpResponseData = (LoginOrRegisterWithOtpResponseData) value;
        Long currentTime = loginOrRegisterWithOtpResponseData.currentTime;
        Long expiration = loginOrRegisterWithOtpResponseData.expiration;
        String loginSecret = loginOrRegisterWithOtpResponseData.loginSecret;
        String loginKey = loginOrRegisterWithOtpResponseData.loginKey;
        String yxName = loginOrRegisterWithOtpResponseData.yxName;
        String hsHash = loginOrRegisterWithOtpResponseData.hsHash;
        String hpts = loginOrRegisterWithOtpResponseData.hpts;
        String twoFactorHint = loginOrRegisterWithOtpResponseData.twoFactorHint;
        boolean twoFactorEnabled = loginOrRegisterWithOtpResponseData.twoFactorEnabled;
        String authToken = loginOrRegisterWithOtpResponseData.authToken;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r output = encoder.a(pluginGeneratedSerialDescriptor);
        // A slot is written when output.v(descriptor) is true or when its value differs from the
        // constructor default. That means non-null for the Strings and Longs, and true for
        // twoFactorEnabled. With v false, an object holding only authToken writes slot 0 alone.
        // Decoding that gives i = 1, so the other fields come back as null and false, and the
        // result equals the original.
        if (output.v(pluginGeneratedSerialDescriptor) || authToken != null) {
            output.o(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, authToken);
        }
        // twoFactorEnabled has no null case, so false counts as its default and is skipped unless
        // output.v is true.
        if (output.v(pluginGeneratedSerialDescriptor) || twoFactorEnabled) {
            output.c(pluginGeneratedSerialDescriptor, 1, twoFactorEnabled);
        }
        if (output.v(pluginGeneratedSerialDescriptor) || twoFactorHint != null) {
            output.o(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, twoFactorHint);
        }
        if (output.v(pluginGeneratedSerialDescriptor) || hpts != null) {
            output.o(pluginGeneratedSerialDescriptor, 3, StringSerializer.INSTANCE, hpts);
        }
        if (output.v(pluginGeneratedSerialDescriptor) || hsHash != null) {
            output.o(pluginGeneratedSerialDescriptor, 4, StringSerializer.INSTANCE, hsHash);
        }
        if (output.v(pluginGeneratedSerialDescriptor) || yxName != null) {
            output.o(pluginGeneratedSerialDescriptor, 5, StringSerializer.INSTANCE, yxName);
        }
        if (output.v(pluginGeneratedSerialDescriptor) || loginKey != null) {
            output.o(pluginGeneratedSerialDescriptor, 6, StringSerializer.INSTANCE, loginKey);
        }
        if (output.v(pluginGeneratedSerialDescriptor) || loginSecret != null) {
            output.o(pluginGeneratedSerialDescriptor, 7, StringSerializer.INSTANCE, loginSecret);
        }
        if (output.v(pluginGeneratedSerialDescriptor) || expiration != null) {
            output.o(pluginGeneratedSerialDescriptor, 8, LongSerializer.INSTANCE, expiration);
        }
        if (output.v(pluginGeneratedSerialDescriptor) || currentTime != null) {
            output.o(pluginGeneratedSerialDescriptor, 9, LongSerializer.INSTANCE, currentTime);
        }
        // The slots are visited in index order 0 to 9, the same order childSerializers returns.
        output.u(pluginGeneratedSerialDescriptor);
    }
}
