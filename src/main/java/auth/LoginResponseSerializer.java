/*
 * Converts LoginResponse to and from an int code at index 0, a message at 1 and an optional
 * content at 2 through LoginResponseDataSerializer. The static block creates the instance before
 * the descriptor that refers to it. a always writes code and message but writes content only
 * conditionally. b records bits 1, 2 and 4 in seen as elements arrive and passes the mask to the
 * LoginResponse constructor, which rejects a mask missing bit 1 or 2.
 */
package auth;

import i6.r1;
import io.sentry.m2_2;
import oa.e_2;
import pa.b_2;
import qa.d0_2;
import qa.d1_2;
import qa.k0_2;
import qa.o1;
import sa.r;

public final class LoginResponseSerializer implements d0_2 {
    public static final LoginResponseSerializer instance;
    public static final d1_2 descriptor;

    static {
        LoginResponseSerializer loginResponseSerializer = new LoginResponseSerializer();
        instance = loginResponseSerializer;
        d1_2 loginResponseDescriptor = new d1_2("com.obnevio.yxarc.core.auth.LoginResponse", loginResponseSerializer, 3);
        loginResponseDescriptor.l("code", false);
        loginResponseDescriptor.l("message", false);
        // Only content is flagged true, matching its conditional write in a and the r1.h call in
        // c.
        loginResponseDescriptor.l("content", true);
        descriptor = loginResponseDescriptor;
    }

    @Override
    public final void a(r encoder, Object value) {
        LoginResponse response = (LoginResponse) value;
        response.getClass();
        d1_2 pluginGeneratedSerialDescriptor = descriptor;
        r output = encoder.a(pluginGeneratedSerialDescriptor);
        int code = response.code;
        LoginResponseData content = response.content;
        output.l(0, code, pluginGeneratedSerialDescriptor);
        output.t(pluginGeneratedSerialDescriptor, 1, response.message);
        // Skips index 2 when content is null and output.v returns false. Non-null content is
        // always written.
        if (output.v(pluginGeneratedSerialDescriptor) || content != null) {
            output.o(pluginGeneratedSerialDescriptor, 2, LoginResponseDataSerializer.instance, content);
        }
        output.u(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final Object b(b_2 decoder) {
        decoder.getClass();
        d1_2 pluginGeneratedSerialDescriptor = descriptor;
        pa.a input = decoder.e(pluginGeneratedSerialDescriptor);
        String message = null;
        boolean reading = true;
        // code starts at 0, but the constructor's check means a returned object always has a code
        // that was actually read.
        int code = 0;
        int seen = 0;
        LoginResponseData loginResponseData = null;
        while (reading) {
            int index = input.a(pluginGeneratedSerialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                code = input.z(pluginGeneratedSerialDescriptor, 0);
                seen |= 1;
            } else if (index == 1) {
                message = input.v(pluginGeneratedSerialDescriptor, 1);
                seen |= 2;
            } else if (index != 2) {
                m2_2.f(index);
                return null;
            } else {
                loginResponseData = (LoginResponseData) input.u(pluginGeneratedSerialDescriptor, 2, LoginResponseDataSerializer.instance, loginResponseData);
                seen |= 4;
            }
        }
        input.f(pluginGeneratedSerialDescriptor);
        return new LoginResponse(seen, code, message, loginResponseData);
    }

    @Override
    public final ma.a[] c() {
        return new ma.a[]{k0_2.a, o1.a, r1.h(LoginResponseDataSerializer.instance)};
    }

    @Override
    public final e_2 d() {
        return descriptor;
    }
}
