/*
 * Converts LoginResponseData to and from kotlinx.serialization formats. deserialize keeps the
 * seven string elements in one array indexed by element number and the boolean in its own local.
 * It collects a presence mask, which the data class constructor uses to choose between read values
 * and defaults. serialize rebuilds the same array from the object and walks indices 0 to 7 in
 * order. Slot 1 of both arrays is never read, because index 1 is the boolean and always takes its
 * own branch.
 */
package auth;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Reads and writes LoginResponseData by element index. Indices 0 to 7 must stay aligned across the
 * descriptor, childSerializers, deserialize, serialize and the data class constructor's bit checks.
 */
public final class LoginResponseDataSerializer implements GeneratedSerializer {
    /**
     * The instance field comes first so that the static block below can pass it to the descriptor.
     */
    public static final LoginResponseDataSerializer instance = new LoginResponseDataSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // All eight elements are marked optional, so a payload with any subset of keys decodes,
        // even one with no keys at all.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.LoginResponseData", instance, 8);
        pluginGeneratedSerialDescriptor.addElement("authToken", true);
        pluginGeneratedSerialDescriptor.addElement("twoFactorEnabled", true);
        pluginGeneratedSerialDescriptor.addElement("twoFactorHint", true);
        pluginGeneratedSerialDescriptor.addElement("hpts", true);
        pluginGeneratedSerialDescriptor.addElement("hsHash", true);
        pluginGeneratedSerialDescriptor.addElement("yxName", true);
        pluginGeneratedSerialDescriptor.addElement("loginKey", true);
        pluginGeneratedSerialDescriptor.addElement("loginSecret", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One nullable string serializer is reused for the seven string elements; index 1 gets the
        // plain boolean serializer.
        KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        return new KSerializer[]{nullableString, BooleanSerializer.INSTANCE, nullableString, nullableString, nullableString, nullableString, nullableString, nullableString};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Reading index n sets bit 1 << n in i, so i records which fields were present.
        int i = 0;
        boolean twoFactorEnabled = false;
        String[] strings = new String[8];
        while (true) {
            // decodeElementIndex returns -1 when the structure is done.
            int index = composite.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (index == -1) {
                break;
            } else if (index == 1) {
                // Index 1 is checked before the range test, so the boolean never goes into the
                // string array.
                twoFactorEnabled = composite.decodeBooleanElement(pluginGeneratedSerialDescriptor, 1);
            } else if (index >= 0 && index < 8) {
                // The value already held in the slot is passed as the element's previous value.
                strings[index] = (String) composite.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, index, StringSerializer.INSTANCE, strings[index]);
            } else {
                // Any other index throws UnknownFieldException without building an object.
                throw new kotlinx.serialization.UnknownFieldException(index);
            }
            // This line is reached only for indices 0 to 7, so the shift stays within the low
            // eight bits; reading authToken and loginKey gives i = 1 | 64 = 65.
            i |= 1 << index;
        }
        composite.endStructure(pluginGeneratedSerialDescriptor);
        // strings[1] is not passed. With i = 65 the constructor keeps authToken and loginKey,
        // leaves the other strings null and sets twoFactorEnabled to false.
        return new LoginResponseData(i, strings[0], twoFactorEnabled, strings[2], strings[3], strings[4], strings[5], strings[6], strings[7]);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        LoginResponseData data = (LoginResponseData) value;
        // The null at slot 1 only keeps string indices aligned with element indices; the loop
        // never reads it.
        String[] strings = {data.authToken, null, data.twoFactorHint, data.hpts, data.hsHash, data.yxName, data.loginKey, data.loginSecret};
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // A field at its default (null, or false for twoFactorEnabled) is left out unless the
        // format asks for defaults. Each check is made separately for every field.
        for (int index = 0; index < 8; index++) {
            if (index == 1) {
                // A true twoFactorEnabled is always written, while false is written only when
                // defaults are requested.
                if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || data.twoFactorEnabled) {
                    output.encodeBooleanElement(pluginGeneratedSerialDescriptor, 1, data.twoFactorEnabled);
                }
            } else if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, index) || strings[index] != null) {
                // A null string reaches this call only when defaults are requested, and it is then
                // written as an explicit null.
                output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, index, StringSerializer.INSTANCE, strings[index]);
            }
        }
        output.endStructure(pluginGeneratedSerialDescriptor);
    }
}
