/*
 * Encodes and decodes CreateUserRequest field by field against a nine-element descriptor built
 * once in the static block. Encoding always writes reqAuth, sessionId and version, and writes the
 * six nullable fields only under a condition. Decoding loops over incoming indices, records each
 * field it sees as a bit, and hands that mask to the flag-mask constructor, which enforces the
 * required fields. The descriptor order, the bit positions, the encode indices and the array from
 * c() must all stay in agreement.
 */
package auth;

public final class CreateUserRequestSerializer implements qa.d0_2 {
    public static final CreateUserRequestSerializer instance = new CreateUserRequestSerializer();

    static {
        // Nine slots are declared, and the boolean passed to l marks an element optional. The
        // false entries (indices 0, 1 and 8) match the 259 required mask in CreateUserRequest. A
        // new field needs a higher count and a matching position everywhere else.
        qa.d1_2 pluginGeneratedSerialDescriptorCreate0 = new qa.d1_2("com.obnevio.yxarc.core.auth.CreateUserRequest", CreateUserRequestSerializer.instance, 9);
        pluginGeneratedSerialDescriptorCreate0.l("reqAuth", false);
        pluginGeneratedSerialDescriptorCreate0.l("sessionId", false);
        pluginGeneratedSerialDescriptorCreate0.l("regionCode", true);
        pluginGeneratedSerialDescriptorCreate0.l("phoneNumber", true);
        pluginGeneratedSerialDescriptorCreate0.l("referralCode", true);
        pluginGeneratedSerialDescriptorCreate0.l("referProof", true);
        pluginGeneratedSerialDescriptorCreate0.l("platform", true);
        pluginGeneratedSerialDescriptorCreate0.l("validityPeriod", true);
        pluginGeneratedSerialDescriptorCreate0.l("version", false);
        descriptor = pluginGeneratedSerialDescriptorCreate0;
    }

    public static final qa.d1_2 descriptor;

    @Override
    public final void a(sa.r encoder, Object value) {

        // The cast assumes value is a CreateUserRequest; any other type throws ClassCastException
        // before anything is written.
        CreateUserRequest self = (CreateUserRequest) value;

        // Calling getClass on a null value throws NullPointerException before the structure is
        // started.
        self.getClass();
        // Start encoding with the descriptor and begin the structure
        qa.d1_2 serialDesc = descriptor;
        sa.r output = encoder.a(serialDesc);

        // reqAuth is written as a nested structure through RequestAuthSerializer, so its inner
        // layout is defined by that class.
        output.p(serialDesc, 0, RequestAuthSerializer.instance, self.reqAuth);
        output.t(serialDesc, 1, self.sessionId);

        // 2. 处理 regionCode
        if (output.v(serialDesc) || self.regionCode != null) {
            // A null field is skipped unless output.v(serialDesc) is true. When it is skipped, the
            // decoder leaves that field's bit clear and the constructor stores null, so leaving it
            // out and writing null give the same object.
            output.o(serialDesc, 2, qa.o1.a, self.regionCode);
        }

        // 3. 处理 phoneNumber
        if (output.v(serialDesc) || self.phoneNumber != null) {
            output.o(serialDesc, 3, qa.o1.a, self.phoneNumber);
        }

        // 4. 处理 referralCode
        if (output.v(serialDesc) || self.referralCode != null) {
            output.o(serialDesc, 4, qa.o1.a, self.referralCode);
        }

        // 5. 处理 referProof
        if (output.v(serialDesc) || self.referProof != null) {
            output.o(serialDesc, 5, qa.o1.a, self.referProof);
        }

        // 6. 处理 platform
        if (output.v(serialDesc) || self.platform != null) {
            output.o(serialDesc, 6, qa.o1.a, self.platform);
        }

        // 7. 处理 validityPeriod (对象)
        if (output.v(serialDesc) || self.validityPeriod != null) {
            // validityPeriod goes through ValidityPeriodSerializer.INSTANCE rather than the string
            // serializer used for indices 2 to 6.
            output.o(serialDesc, 7, ValidityPeriodSerializer.INSTANCE, self.validityPeriod);
        }

        // 8. 处理 version
        output.t(serialDesc, 8, self.version);

        // End the structure
        output.u(serialDesc);
    }

    /**
     * Fields may arrive in any order, and the loop runs until input.a yields -1. A field seen
     * twice overwrites the earlier value, because the previous value is passed back in for indices
     * 0 and 2 to 7; setting its bit again has no effect.
     */
    @Override
    public final Object b(pa.b_2 decoder) {
        // Use the descriptor for decoding
        decoder.getClass();

        qa.d1_2 serialDesc = descriptor;
        pa.a input = decoder.e(serialDesc);
        RequestAuth reqAuth = null;
        String sessionId = null;
        String regionCode = null;
        String phoneNumber = null;
        String referralCode = null;
        String referProof = null;
        String platform = null;
        ValidityPeriod validityPeriod = null;
        String version = null;

        // Bit n is set when index n is read. For example, reading only reqAuth, sessionId and
        // version gives 0x01|0x02|0x100 = 0x103, which satisfies the constructor's 259 check.
        int flags = 0;

        boolean loop = true;
        while (loop) {
            int index = input.a(serialDesc);
            switch (index) {
                case -1 -> loop = false; // End of structure
                case 0 ->{
                    reqAuth = (RequestAuth) input.j(serialDesc, 0,
                            RequestAuthSerializer.instance, reqAuth);
                    flags |= 0x01;
                }
                case 1 -> {
                    sessionId = input.v(serialDesc, 1);
                    flags |= 0x02;
                }
                case 2 -> {
                    regionCode = (String) input.u(serialDesc, 2, qa.o1.a, regionCode);
                    flags |= 0x04;
                }
                case 3 -> {
                    phoneNumber = (String) input.u(serialDesc, 3, qa.o1.a, phoneNumber);
                    flags |= 0x08;
                }
                case 4 -> {
                    referralCode = (String) input.u(serialDesc, 4, qa.o1.a, referralCode);
                    flags |= 0x10;
                }
                case 5 -> {
                    referProof = (String) input.u(serialDesc, 5, qa.o1.a, referProof);
                    flags |= 0x20;
                }
                case 6 -> {
                    platform = (String) input.u(serialDesc, 6, qa.o1.a, platform);
                    flags |= 0x40;
                }
                case 7 -> {
                    validityPeriod = (ValidityPeriod) input.u(serialDesc, 7,
                            ValidityPeriodSerializer.INSTANCE, validityPeriod);
                    flags |= 0x80;
                }
                case 8 -> {
                    version = input.v(serialDesc, 8);
                    flags |= 0x100;
                }
                // Any index other than -1 to 8 is passed to io.sentry.m2_2.f, and the method then
                // returns null without calling input.f.
                default -> {
                    io.sentry.m2_2.f(index);
                    return null;
                }
            }
        }
        // End decoding
        input.f(serialDesc);

        // Return the decoded request
        return new CreateUserRequest(flags, reqAuth, sessionId,
                regionCode, phoneNumber, referralCode, referProof, platform, validityPeriod, version);
    }

    /**
     * Returns one serializer per descriptor index, 0 to 8, with the six optional slots going
     * through i6.r1.h. Reordering this array without reordering the descriptor would pair fields
     * with the wrong serializer.
     */
    @Override
    public final ma.a[] c() {
        // 对应构造函数中的字段顺序
        return new ma.a[]{
                // 1. reqAuth (RequestAuth 对象)
                RequestAuthSerializer.instance,

                // 2. sessionId (String)
                qa.o1.a,

                // 3. regionCode (String?) -> 需要处理为 Nullable
                i6.r1.h(qa.o1.a),

                // 4. phoneNumber
                i6.r1.h(qa.o1.a),

                // 5. referralCode
                i6.r1.h(qa.o1.a),

                // 6. referProof
                i6.r1.h(qa.o1.a),

                // 7. platform
                i6.r1.h(qa.o1.a),

                // 8. validityPeriod (ValidityPeriod?) -> 自定义 Nullable 序列化器
                i6.r1.h(ValidityPeriodSerializer.INSTANCE),

                // 9. version (String)
                qa.o1.a
        };
    }

    /**
     * Returns the same static descriptor that a and b use.
     */
    @Override
    public final oa.e_2 d() {
        return descriptor;
    }
}
