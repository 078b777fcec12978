/*
 * Encodes and decodes UpdatePublicAvatarUrlReply as a structure with zero elements. Decoding
 * expects the decoder to report the end of the structure at once, and then builds a new empty
 * reply. Encoding ignores the object and only opens and closes an empty structure.
 */
package app.userapi;

import io.sentry.m2_2;

import ma.KSerializer;

import oa.SerialDescriptor;

import pa.CompositeDecoder;
import pa.Decoder;

import qa.GeneratedSerializer;
import qa.PluginGeneratedSerialDescriptor;

public final class UpdatePublicAvatarUrlReplySerializer implements GeneratedSerializer {

    public static final UpdatePublicAvatarUrlReplySerializer INSTANCE = new UpdatePublicAvatarUrlReplySerializer();

    /**
     * Zero elements, so no addElement calls are needed. INSTANCE is declared just above, so it is
     * already set when this initializer runs.
     */
    public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.user.UserApi.UpdatePublicAvatarUrlReply", UpdatePublicAvatarUrlReplySerializer.INSTANCE, 0);

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // A single index read is enough, because no element index is valid for this descriptor.
        int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
        if (decodeElementIndex == -1) {
            beginStructure.endStructure(pluginGeneratedSerialDescriptor);
            return new UpdatePublicAvatarUrlReply();
        }
        // Any element index is handed to m2_2.f, and null is returned without calling
        // endStructure.
        m2_2.f(decodeElementIndex);
        return null;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Empty, because the descriptor defines no elements.
        return new KSerializer[0];
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(sa.r encoder, Object obj) {
        // obj is never read; nothing is written between the open and close calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        sa.r beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }
}
