/*
 * Encodes and decodes a ThirdPartyBindStatusRequest as a three-element structure: a RequestAuth,
 * an auth token string, and a platform list. The list's serializer comes lazily from slot 2 of the
 * request class's childSerializers array. The static descriptor fixes the element names and
 * indices that both directions use. Decoding reads elements in whatever order the decoder reports
 * and records each in a bitmask, while encoding always writes indices 0, 1 and 2 in order. The
 * request constructor receives the bitmask together with the decoded values.
 */
package app.userapi;

import io.sentry.m2_2;

import java.util.List;

import kotlin.Lazy;

import auth.RequestAuth;
import auth.RequestAuthSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ThirdPartyBindStatusRequestSerializer implements GeneratedSerializer {

    public static final ThirdPartyBindStatusRequestSerializer INSTANCE = new ThirdPartyBindStatusRequestSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The order of addElement calls defines indices 0, 1 and 2, which deserialize and
        // serialize use. The false flag marks each element as not optional, and renaming or
        // reordering changes the names and indices on both sides.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor0 = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.user.UserApi.ThirdPartyBindStatusRequest", ThirdPartyBindStatusRequestSerializer.INSTANCE, 3);
        pluginGeneratedSerialDescriptor0.addElement("reqAuth", false);
        pluginGeneratedSerialDescriptor0.addElement("authToken", false);
        pluginGeneratedSerialDescriptor0.addElement("platform", false);
        descriptor = pluginGeneratedSerialDescriptor0;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot 2 of the request's lazy array gives the list serializer. The other two serializers
        // are fixed and match descriptor positions 0 and 1.
        Lazy[] lazySerializers = ThirdPartyBindStatusRequest.childSerializers;
        return new KSerializer[]{RequestAuthSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer)lazySerializers[2].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder0) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor0 = ThirdPartyBindStatusRequestSerializer.descriptor;
        CompositeDecoder compositeDecoder0 = decoder0.beginStructure(pluginGeneratedSerialDescriptor0);
        Lazy[] lazySerializers = ThirdPartyBindStatusRequest.childSerializers;
        RequestAuth reqAuth = null;
        int decoding = 1;
        String authToken = null;
        List platform = null;
        int seenFields = 0;
        // Loops until decodeElementIndex returns -1, the end of the structure. Each recognised
        // index stores its value and sets bit 1, 2 or 4. A payload with only reqAuth and platform
        // therefore ends with seenFields = 1 | 4 = 5.
        while(decoding != 0) {
            int index = compositeDecoder0.decodeElementIndex(pluginGeneratedSerialDescriptor0);
            switch(index) {
                case -1: {
                    decoding = 0;
                    break;
                }
                case 0: {
                    reqAuth = (RequestAuth)compositeDecoder0.decodeSerializableElement(pluginGeneratedSerialDescriptor0, 0, RequestAuthSerializer.INSTANCE, reqAuth);
                    seenFields |= 1;
                    break;
                }
                case 1: {
                    authToken = compositeDecoder0.decodeStringElement(pluginGeneratedSerialDescriptor0, 1);
                    seenFields |= 2;
                    break;
                }
                case 2: {
                    platform = (List)compositeDecoder0.decodeSerializableElement(pluginGeneratedSerialDescriptor0, 2, (KSerializer)lazySerializers[2].getValue(), platform);
                    seenFields |= 4;
                    break;
                }
                // Any other index goes to m2_2.f, and the method returns null without building a
                // request or calling endStructure.
                default: {
                    m2_2.f(index);
                    return null;
                }
            }
        }
        // endStructure is reached only after index -1. All three values and the bitmask then go to
        // the request constructor, and any unseen field is still null.
        compositeDecoder0.endStructure(pluginGeneratedSerialDescriptor0);
        return new ThirdPartyBindStatusRequest(seenFields, reqAuth, authToken, platform);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return ThirdPartyBindStatusRequestSerializer.descriptor;
    }

    @Override
    public final void serialize(Encoder encoder0, Object object0) {
        ThirdPartyBindStatusRequest thirdPartyBindStatusRequest0 = (ThirdPartyBindStatusRequest)object0;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor0 = ThirdPartyBindStatusRequestSerializer.descriptor;
        CompositeEncoder compositeEncoder0 = encoder0.beginStructure(pluginGeneratedSerialDescriptor0);
        Lazy[] lazySerializers = ThirdPartyBindStatusRequest.childSerializers;
        // Writes all three elements unconditionally in index order. The platform serializer comes
        // from the same lazy array slot that decoding uses, so both directions agree.
        compositeEncoder0.encodeSerializableElement(pluginGeneratedSerialDescriptor0, 0, RequestAuthSerializer.INSTANCE, thirdPartyBindStatusRequest0.reqAuth);
        compositeEncoder0.encodeStringElement(pluginGeneratedSerialDescriptor0, 1, thirdPartyBindStatusRequest0.authToken);
        compositeEncoder0.encodeSerializableElement(pluginGeneratedSerialDescriptor0, 2, (KSerializer)lazySerializers[2].getValue(), thirdPartyBindStatusRequest0.platform);
        compositeEncoder0.endStructure(pluginGeneratedSerialDescriptor0);
    }
}
