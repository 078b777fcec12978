/*
 * Converts BindThirdPartyAccountByAuthTokenRequest to and from the serialization library's element
 * stream. A static descriptor fixes four required elements at indexes 0 to 3. Decoding accepts
 * them in any order and marks each in a bit mask. The request's mask constructor then checks that
 * all four were seen. Encoding writes all four elements in index order with no conditions, so
 * every field is expected to hold a value.
 */
package app.userapi;

import io.sentry.m2_2;

import auth.RequestAuth;
import auth.RequestAuthSerializer;

import ma.KSerializer;

import oa.SerialDescriptor;

import pa.CompositeDecoder;
import pa.Decoder;

import qa.GeneratedSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

public final class BindThirdPartyAccountByAuthTokenRequestSerializer implements GeneratedSerializer {

    /**
     * Single shared instance, declared before the static block so the descriptor can refer back to
     * it.
     */
    public static final BindThirdPartyAccountByAuthTokenRequestSerializer INSTANCE = new BindThirdPartyAccountByAuthTokenRequestSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.user.UserApi.BindThirdPartyAccountByAuthTokenRequest", INSTANCE, 4);
        // All four elements are registered as non-optional, which matches the constructor's
        // required pattern of 15.
        pluginGeneratedSerialDescriptor.addElement("reqAuth", false);
        pluginGeneratedSerialDescriptor.addElement("sessionId", false);
        pluginGeneratedSerialDescriptor.addElement("authToken", false);
        pluginGeneratedSerialDescriptor.addElement("source", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // Every read uses this composite decoder, which endStructure closes once the loop ends.
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // bit n is set once element n has been read
        int seenMask = 0;
        RequestAuth reqAuth = null;
        String sessionId = null;
        String authToken = null;
        String source = null;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            // An index of -1 ends the loop; indexes 0 to 3 may arrive in any order.
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                // The previous reqAuth is supplied as the old value, which is null unless the
                // element appeared before.
                reqAuth = (RequestAuth) beginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, RequestAuthSerializer.INSTANCE, reqAuth);
                seenMask |= 1;
            } else if (decodeElementIndex == 1) {
                sessionId = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                seenMask |= 2;
            } else if (decodeElementIndex == 2) {
                authToken = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                seenMask |= 4;
            } else if (decodeElementIndex == 3) {
                source = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
                seenMask |= 8;
            } else {
                // Any other index is handed to m2_2.f, and the method returns null without
                // reaching endStructure.
                m2_2.f(decodeElementIndex);
                return null;
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input without source gives a mask of 7, and the constructor reports source as
        // missing.
        return new BindThirdPartyAccountByAuthTokenRequest(seenMask, reqAuth, sessionId, authToken, source);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One string serializer instance serves indexes 1 to 3; reqAuth uses
        // RequestAuthSerializer.
        return new KSerializer[]{RequestAuthSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(sa.r encoder, Object obj) {
        BindThirdPartyAccountByAuthTokenRequest bindThirdPartyAccountByAuthTokenRequest = (BindThirdPartyAccountByAuthTokenRequest) obj;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // The four writes follow descriptor order; none is skipped, because no element is
        // optional.
        beginStructure.encodeSerializableElement(pluginGeneratedSerialDescriptor, 0, RequestAuthSerializer.INSTANCE, bindThirdPartyAccountByAuthTokenRequest.reqAuth);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 1, bindThirdPartyAccountByAuthTokenRequest.sessionId);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 2, bindThirdPartyAccountByAuthTokenRequest.authToken);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 3, bindThirdPartyAccountByAuthTokenRequest.source);
        // Closes the structure opened above.
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
