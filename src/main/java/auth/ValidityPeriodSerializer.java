/*
 * Writes and reads ValidityPeriod as two required elements: an int count at index 0 and a unit at
 * index 1. The unit's serializer is not held here, and every call fetches it from slot 1 of
 * ValidityPeriod.childSerializers, so that array and this descriptor must keep the same element
 * order. Decoding records the present indices in a bit mask, and the ValidityPeriod constructor
 * rejects a mask that lacks either bit.
 */
package auth;

import io.sentry.SerializerErrors;
import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ValidityPeriodSerializer implements GeneratedSerializer {

    public static final ValidityPeriodSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public void serialize(Encoder encoder, Object value) {
        ValidityPeriod period = (ValidityPeriod) value;
        // getClass() is called only so that a null value fails before any output is begun.
        period.getClass();
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // Only slot 1 is used, because slot 0 is null.
        Lazy[] childSerializers = ValidityPeriod.childSerializers;

        output.encodeIntElement(serialDesc, 0, period.count);
        // getValue() builds the unit serializer on first use and returns the same one afterward.
        output.encodeSerializableElement(serialDesc, 1, (KSerializer) childSerializers[1].getValue(), period.unit);
        output.endStructure(serialDesc);
    }

    @Override
    public ValidityPeriod deserialize(Decoder decoder) {
        decoder.getClass();
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        Lazy[] childSerializers = ValidityPeriod.childSerializers;
        DurationUnit unit = null;
        boolean decoding = true;
        // count stays 0 if index 0 never arrives, but bit 1 is then unset and the constructor
        // throws.
        int count = 0;
        int bitMask0 = 0;

        while (decoding) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1: {
                    decoding = false;
                    break;
                }
                case 0: {
                    count = input.decodeIntElement(serialDesc, 0);
                    bitMask0 |= 1;
                    break;
                }
                case 1: {
                    // The cast to DurationUnit assumes the lazy serializer yields that type.
                    unit = (DurationUnit) input.decodeSerializableElement(serialDesc, 1, (KSerializer) childSerializers[1].getValue(), unit);
                    bitMask0 |= 2;
                    break;
                }
                default: {
                    SerializerErrors.unknownField(index);
                    return null;
                }
            }
        }

        input.endStructure(serialDesc);
        return new ValidityPeriod(bitMask0, count, unit);
    }

    @Override
    public KSerializer[] childSerializers() {
        Lazy[] childSerializers = ValidityPeriod.childSerializers;
        // The order matches the descriptor: IntSerializer for count first, then the lazy unit
        // serializer.
        return new KSerializer[]{IntSerializer.INSTANCE, (KSerializer) childSerializers[1].getValue()};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        ValidityPeriodSerializer serializer = new ValidityPeriodSerializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.ValidityPeriod", serializer, 2);
        // Both elements are added with false, which makes them required.
        serialDescriptor.addElement("count", false);
        serialDescriptor.addElement("unit", false);
        descriptor = serialDescriptor;
    }

}
