// Stand-in for kotlinx.serialization.encoding.CompositeDecoder under its R8 name: hands each call
// on to the served decoder, under the one-letter member names the serializers call.
package pa;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public class a {
    public final kotlinx.serialization.encoding.CompositeDecoder decoder;

    public a(kotlinx.serialization.encoding.CompositeDecoder decoder) {
        this.decoder = decoder;
    }

    /** decodeElementIndex */
    public final int a(SerialDescriptor desc) {
        return decoder.decodeElementIndex(desc);
    }

    /** decodeIntElement */
    public final int z(SerialDescriptor desc, int index) {
        return decoder.decodeIntElement(desc, index);
    }

    /** decodeLongElement */
    public final long r(SerialDescriptor desc, int index) {
        return decoder.decodeLongElement(desc, index);
    }

    /** decodeStringElement */
    public final String v(SerialDescriptor desc, int index) {
        return decoder.decodeStringElement(desc, index);
    }

    /** decodeBooleanElement */
    public final boolean s(SerialDescriptor desc, int index) {
        return decoder.decodeBooleanElement(desc, index);
    }

    /** decodeSerializableElement */
    public final Object j(SerialDescriptor desc, int index, DeserializationStrategy deserializer, Object previous) {
        return decoder.decodeSerializableElement(desc, index, deserializer, previous);
    }

    /** decodeNullableSerializableElement */
    public final Object u(SerialDescriptor desc, int index, DeserializationStrategy deserializer, Object previous) {
        return decoder.decodeNullableSerializableElement(desc, index, deserializer, previous);
    }

    /** endStructure */
    public final void f(SerialDescriptor desc) {
        decoder.endStructure(desc);
    }
}
