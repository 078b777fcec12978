/*
 * Converts WechatAuthResponse to and from an int code at index 0, a message at 1 and an optional
 * content at 2 handled by WechatAuthResponseDataSerializer. The static block creates the instance
 * before the descriptor that references it. a always writes code and message but writes content
 * only conditionally. b records bits 1, 2 and 4 in seen as elements arrive and passes the mask
 * with the values to the WechatAuthResponse constructor. c lists the element serializers in the
 * same index order.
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

public final class WechatAuthResponseSerializer implements d0_2 {
    public static final WechatAuthResponseSerializer instance;
    public static final d1_2 descriptor;

    static {
        WechatAuthResponseSerializer wechatAuthResponseSerializer = new WechatAuthResponseSerializer();
        instance = wechatAuthResponseSerializer;
        d1_2 wechatAuthResponseDescriptor = new d1_2("com.obnevio.yxarc.core.auth.WechatAuthResponse", wechatAuthResponseSerializer, 3);
        wechatAuthResponseDescriptor.l("code", false);
        wechatAuthResponseDescriptor.l("message", false);
        // Only content is flagged true, matching its conditional write in a and the r1.h call in
        // c.
        wechatAuthResponseDescriptor.l("content", true);
        descriptor = wechatAuthResponseDescriptor;
    }

    @Override
    public final void a(r encoder, Object value) {
        WechatAuthResponse response = (WechatAuthResponse) value;
        response.getClass();
        d1_2 pluginGeneratedSerialDescriptor = descriptor;
        r output = encoder.a(pluginGeneratedSerialDescriptor);
        int code = response.code;
        WechatAuthResponseData content = response.content;
        output.l(0, code, pluginGeneratedSerialDescriptor);
        output.t(pluginGeneratedSerialDescriptor, 1, response.message);
        // content is omitted when it is null and output.v returns false; otherwise it is written
        // at index 2.
        if (output.v(pluginGeneratedSerialDescriptor) || content != null) {
            output.o(pluginGeneratedSerialDescriptor, 2, WechatAuthResponseDataSerializer.instance, content);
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
        int code = 0;
        // Code and message without content give seen 3; all three elements give 7.
        int seen = 0;
        WechatAuthResponseData wechatAuthResponseData = null;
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
                wechatAuthResponseData = (WechatAuthResponseData) input.u(pluginGeneratedSerialDescriptor, 2, WechatAuthResponseDataSerializer.instance, wechatAuthResponseData);
                seen |= 4;
            }
        }
        // Runs only after index -1 ends the loop.
        input.f(pluginGeneratedSerialDescriptor);
        return new WechatAuthResponse(seen, code, message, wechatAuthResponseData);
    }

    @Override
    public final ma.a[] c() {
        return new ma.a[]{k0_2.a, o1.a, r1.h(WechatAuthResponseDataSerializer.instance)};
    }

    @Override
    public final e_2 d() {
        return descriptor;
    }
}
