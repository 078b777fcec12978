/*
 * Converts UpdatePublicAvatarUrlRequest to and from the serialization library's element stream as
 * a single required string at index 0. Decoding loops until the decoder reports the end of the
 * structure, and marks bit 1 when avatarUrl is read. The request's mask constructor then rejects
 * input without it. Encoding writes the string every time and closes the structure.
 */
package app.userapi;

import io.sentry.m2_2;

import ma.KSerializer;

import oa.SerialDescriptor;

import pa.CompositeDecoder;
import pa.Decoder;

import qa.GeneratedSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

public final class UpdatePublicAvatarUrlRequestSerializer implements GeneratedSerializer {

    /**
     * Single shared instance, declared before the static block so the descriptor can refer to it.
     */
    public static final UpdatePublicAvatarUrlRequestSerializer INSTANCE = new UpdatePublicAvatarUrlRequestSerializer();

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.user.UserApi.UpdatePublicAvatarUrlRequest", INSTANCE, 1);
        // Marked non-optional, which matches the constructor's required bit 1.
        pluginGeneratedSerialDescriptor.addElement("avatarUrl", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        String avatarUrl = null;
        // bit 0 is set once the only element has been read
        int seenMask = 0;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (decodeElementIndex == -1) {
                // An index of -1 ends the loop.
                reading = false;
            } else if (decodeElementIndex == 0) {
                // A repeated element overwrites the earlier value; the bit simply stays set.
                avatarUrl = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                seenMask |= 1;
            } else {
                // Any index other than -1 or 0 is handed to m2_2.f, and the method returns null
                // without calling endStructure.
                m2_2.f(decodeElementIndex);
                return null;
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: an empty structure leaves the mask at 0 and avatarUrl null, and the constructor
        // reports the element missing.
        return new UpdatePublicAvatarUrlRequest(seenMask, avatarUrl);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // A single string serializer for index 0.
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(sa.r encoder, Object obj) {
        UpdatePublicAvatarUrlRequest updatePublicAvatarUrlRequest = (UpdatePublicAvatarUrlRequest) obj;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Written unconditionally, since the only element is required.
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, updatePublicAvatarUrlRequest.avatarUrl);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
