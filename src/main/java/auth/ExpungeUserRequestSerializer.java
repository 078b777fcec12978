/*
 * Converts ExpungeUserRequest to and from an indexed form with three slots: reqAuth at 0,
 * authToken at 1 and consumerKey at 2. The static block creates the single instance and the
 * descriptor that every method here shares. deserialize takes fields in whatever order their
 * indices arrive and records which ones it saw in a bitmask, which it hands to the
 * ExpungeUserRequest constructor. serialize writes all three fields every time.
 */
package auth;

import ma.KSerializer;
import oa.SerialDescriptor;
import pa.CompositeDecoder;
import pa.Decoder;
import qa.GeneratedSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

public final class ExpungeUserRequestSerializer implements GeneratedSerializer {
    public static final ExpungeUserRequestSerializer instance;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ExpungeUserRequestSerializer expungeUserRequestSerializer = new ExpungeUserRequestSerializer();
        instance = expungeUserRequestSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.ExpungeUserRequest", expungeUserRequestSerializer, 3);
        // Each name is registered with false, unlike the response serializers, which pass true.
        // The registration order fixes the indices that deserialize and serialize rely on.
        pluginGeneratedSerialDescriptor.l("reqAuth", false);
        pluginGeneratedSerialDescriptor.l("authToken", false);
        pluginGeneratedSerialDescriptor.l("consumerKey", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order matches the indices: RequestAuth at 0, then authToken and consumerKey as plain
        // strings.
        return new KSerializer[]{RequestAuthSerializer.INSTANCE, stringSerializer, stringSerializer};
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
        String authToken = null;
        String consumerKey = null;
        RequestAuth reqAuth = null;
        // The loop ends only on index -1. Bit 1 << index marks a field as read, so input holding
        // reqAuth and consumerKey leaves i = 1 | 4 = 5. A repeated index replaces the earlier
        // value and leaves the bit as it was.
        while (readMore) {
            int index = composite.a(pluginGeneratedSerialDescriptor);
            if (index == -1) {
                readMore = false;
            } else if (index == 0) {
                reqAuth = (RequestAuth) composite.j(pluginGeneratedSerialDescriptor, 0, RequestAuthSerializer.INSTANCE, reqAuth);
                i |= 1;
            } else if (index == 1) {
                authToken = composite.v(pluginGeneratedSerialDescriptor, 1);
                i |= 2;
            } else {
                // Any index outside 0 to 2 is passed to io.sentry.m2_2.f, and deserialize returns
                // null without reaching composite.f.
                if (index != 2) {
                    io.sentry.m2_2.f(index);
                    return null;
                }
                consumerKey = composite.v(pluginGeneratedSerialDescriptor, 2);
                i |= 4;
            }
        }
        composite.f(pluginGeneratedSerialDescriptor);
        return new ExpungeUserRequest(i, reqAuth, authToken, consumerKey);
    }

    @Override
    public final void serialize(sa.r encoder, Object value) {
        ExpungeUserRequest expungeUserRequest = (ExpungeUserRequest) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r output = encoder.a(pluginGeneratedSerialDescriptor);
        // All three slots are written unconditionally, in index order.
        output.p(pluginGeneratedSerialDescriptor, 0, RequestAuthSerializer.INSTANCE, expungeUserRequest.reqAuth);
        output.t(pluginGeneratedSerialDescriptor, 1, expungeUserRequest.authToken);
        output.t(pluginGeneratedSerialDescriptor, 2, expungeUserRequest.consumerKey);
        output.u(pluginGeneratedSerialDescriptor);
    }
}
