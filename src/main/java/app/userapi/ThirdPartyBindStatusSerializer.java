/*
 * Converts a ThirdPartyBindStatus to and from a three-element structure of one boolean and two
 * strings. The element names and indices are fixed once in the static descriptor. Decoding accepts
 * elements in any order the decoder reports and tracks which ones arrived in a bitmask. The
 * ThirdPartyBindStatus constructor then rejects incomplete input, while encoding writes every
 * element in index order.
 */
package app.userapi;

import io.sentry.m2_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ThirdPartyBindStatusSerializer implements GeneratedSerializer {

    public static final ThirdPartyBindStatusSerializer INSTANCE = new ThirdPartyBindStatusSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Adds bindStatus, nickname and platform at indices 0, 1 and 2, none of them optional.
        // These indices are the cases in deserialize and the positions in childSerializers.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor0 = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.user.UserApi.ThirdPartyBindStatus", ThirdPartyBindStatusSerializer.INSTANCE, 3);
        pluginGeneratedSerialDescriptor0.addElement("bindStatus", false);
        pluginGeneratedSerialDescriptor0.addElement("nickname", false);
        pluginGeneratedSerialDescriptor0.addElement("platform", false);
        descriptor = pluginGeneratedSerialDescriptor0;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Holds one serializer per descriptor element, in the same order: boolean for index 0 and
        // strings for indices 1 and 2.
        return new KSerializer[]{BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder0) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor0 = ThirdPartyBindStatusSerializer.descriptor;
        CompositeDecoder compositeDecoder0 = decoder0.beginStructure(pluginGeneratedSerialDescriptor0);
        String nickname = null;
        // bindStatus starts as false and the strings as null. These placeholders reach the
        // constructor only for unseen fields, and in that case the bitmask check throws before
        // they are stored.
        boolean bindStatus = false;
        String platform = null;
        int decoding = 1;
        int seenFields = 0;
        // Reads until index -1. For example, a payload of platform followed by bindStatus sets 4
        // and then 1, giving 5, and the constructor then reports that a field is missing.
        while(decoding != 0) {
            int index = compositeDecoder0.decodeElementIndex(pluginGeneratedSerialDescriptor0);
            switch(index) {
                case -1: {
                    decoding = 0;
                    break;
                }
                case 0: {
                    bindStatus = compositeDecoder0.decodeBooleanElement(pluginGeneratedSerialDescriptor0, 0);
                    seenFields |= 1;
                    break;
                }
                case 1: {
                    nickname = compositeDecoder0.decodeStringElement(pluginGeneratedSerialDescriptor0, 1);
                    seenFields |= 2;
                    break;
                }
                case 2: {
                    platform = compositeDecoder0.decodeStringElement(pluginGeneratedSerialDescriptor0, 2);
                    seenFields |= 4;
                    break;
                }
                // An index outside 0 to 2 goes to m2_2.f, and the method returns null without
                // ending the structure.
                default: {
                    m2_2.f(index);
                    return null;
                }
            }
        }
        compositeDecoder0.endStructure(pluginGeneratedSerialDescriptor0);
        return new ThirdPartyBindStatus(seenFields, bindStatus, nickname, platform);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return ThirdPartyBindStatusSerializer.descriptor;
    }

    @Override
    public final void serialize(Encoder encoder0, Object object0) {
        ThirdPartyBindStatus thirdPartyBindStatus0 = (ThirdPartyBindStatus)object0;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor0 = ThirdPartyBindStatusSerializer.descriptor;
        CompositeEncoder compositeEncoder0 = encoder0.beginStructure(pluginGeneratedSerialDescriptor0);
        // Every field is written unconditionally in index order, so each encoded value carries all
        // three elements that deserialize requires.
        compositeEncoder0.encodeBooleanElement(pluginGeneratedSerialDescriptor0, 0, thirdPartyBindStatus0.bindStatus);
        compositeEncoder0.encodeStringElement(pluginGeneratedSerialDescriptor0, 1, thirdPartyBindStatus0.nickname);
        compositeEncoder0.encodeStringElement(pluginGeneratedSerialDescriptor0, 2, thirdPartyBindStatus0.platform);
        compositeEncoder0.endStructure(pluginGeneratedSerialDescriptor0);
    }
}
