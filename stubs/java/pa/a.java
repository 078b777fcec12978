// Stand-in for kotlinx.serialization.encoding.CompositeDecoder under its R8 name: hands each call
// on to the served decoder, under the one-letter member names the serializers call and under the served names.
package pa;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Unlike kotlinx.serialization's CompositeDecoder, this wraps a decoder instead of implementing
 * the interface, and offers only element index, int, long, string, boolean and nullable or plain
 * serializable reads plus endStructure. It has no byte, short, char, float, double or inline
 * element reads, and no decodeSequentially or decodeCollectionSize.
 */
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

    public final int decodeElementIndex(SerialDescriptor desc) {
        return decoder.decodeElementIndex(desc);
    }

    public final int decodeIntElement(SerialDescriptor desc, int index) {
        return decoder.decodeIntElement(desc, index);
    }

    public final long decodeLongElement(SerialDescriptor desc, int index) {
        return decoder.decodeLongElement(desc, index);
    }

    public final String decodeStringElement(SerialDescriptor desc, int index) {
        return decoder.decodeStringElement(desc, index);
    }

    public final boolean decodeBooleanElement(SerialDescriptor desc, int index) {
        return decoder.decodeBooleanElement(desc, index);
    }

    public final Object decodeSerializableElement(SerialDescriptor desc, int index, DeserializationStrategy deserializer, Object previous) {
        return decoder.decodeSerializableElement(desc, index, deserializer, previous);
    }

    public final Object decodeNullableSerializableElement(SerialDescriptor desc, int index, DeserializationStrategy deserializer, Object previous) {
        return decoder.decodeNullableSerializableElement(desc, index, deserializer, previous);
    }

    public final void endStructure(SerialDescriptor desc) {
        decoder.endStructure(desc);
    }
}
