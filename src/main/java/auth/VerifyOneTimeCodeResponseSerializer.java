/*
 * Reads and writes VerifyOneTimeCodeResponse as two slots, the int code at 0 and the String
 * message at 1, both registered with the flag false. instance and INSTANCE refer to the same
 * object, so either can be used. deserialize passes a presence bitmask to the
 * VerifyOneTimeCodeResponse constructor, and serialize writes both slots every time.
 */
package auth;

import ma.KSerializer;
import oa.SerialDescriptor;
import pa.CompositeDecoder;
import pa.Decoder;
import qa.GeneratedSerializer;
import qa.IntSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

public final class VerifyOneTimeCodeResponseSerializer implements GeneratedSerializer {
    public static final VerifyOneTimeCodeResponseSerializer instance;
    public static final VerifyOneTimeCodeResponseSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        VerifyOneTimeCodeResponseSerializer verifyOneTimeCodeResponseSerializer = new VerifyOneTimeCodeResponseSerializer();
        instance = verifyOneTimeCodeResponseSerializer;
        INSTANCE = verifyOneTimeCodeResponseSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.VerifyOneTimeCodeResponse", verifyOneTimeCodeResponseSerializer, 2);
        pluginGeneratedSerialDescriptor.l("code", false);
        pluginGeneratedSerialDescriptor.l("message", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder composite = decoder.e(pluginGeneratedSerialDescriptor);
        boolean readMore = true;
        int i = 0;
        // code starts at 0 and message at null, and each keeps that value if its slot never
        // arrives. The bitmask tells the constructor which fields were read; for example, i = 2
        // when only message came in.
        int code = 0;
        String message = null;
        while (readMore) {
            int index = composite.a(pluginGeneratedSerialDescriptor);
            if (index == -1) {
                readMore = false;
            } else if (index == 0) {
                code = composite.z(pluginGeneratedSerialDescriptor, 0);
                i |= 1;
            } else {
                // Any index other than -1, 0 and 1 goes to io.sentry.m2_2.f, and deserialize
                // returns null.
                if (index != 1) {
                    io.sentry.m2_2.f(index);
                    return null;
                }
                message = composite.v(pluginGeneratedSerialDescriptor, 1);
                i |= 2;
            }
        }
        composite.f(pluginGeneratedSerialDescriptor);
        // The constructor takes message before code, which is the reverse of the slot order.
        return new VerifyOneTimeCodeResponse(i, message, code);
    }

    @Override
    public final void serialize(sa.r encoder, Object value) {
        VerifyOneTimeCodeResponse verifyOneTimeCodeResponse = (VerifyOneTimeCodeResponse) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r output = encoder.a(pluginGeneratedSerialDescriptor);
        // This int write takes the index and value before the descriptor, unlike the other writes
        // here.
        output.l(0, verifyOneTimeCodeResponse.code, pluginGeneratedSerialDescriptor);
        output.t(pluginGeneratedSerialDescriptor, 1, verifyOneTimeCodeResponse.message);
        output.u(pluginGeneratedSerialDescriptor);
    }
}
