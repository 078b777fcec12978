// Stand-in for kotlinx.serialization.encoding.Encoder and CompositeEncoder, which R8 merged under
// one name (sa.r): hands each call, under its one-letter or its served name, on to the served
// encoder.
package sa;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public final class r {
    private final Encoder encoder;
    private final CompositeEncoder composite;

    public r(Encoder encoder, CompositeEncoder composite) {
        this.encoder = encoder;
        this.composite = composite;
    }

    /** beginStructure */
    public r a(SerialDescriptor desc) {
        return new r(null, encoder.beginStructure(desc));
    }

    /** encodeIntElement */
    public void l(int index, int value, SerialDescriptor desc) {
        composite.encodeIntElement(desc, index, value);
    }

    /** encodeLongElement */
    public void x(SerialDescriptor desc, int index, long value) {
        composite.encodeLongElement(desc, index, value);
    }

    /** encodeStringElement */
    public void t(SerialDescriptor desc, int index, String value) {
        composite.encodeStringElement(desc, index, value);
    }

    /** encodeBooleanElement */
    public void c(SerialDescriptor desc, int index, boolean value) {
        composite.encodeBooleanElement(desc, index, value);
    }

    /** encodeSerializableElement */
    public void p(SerialDescriptor desc, int index, SerializationStrategy serializer, Object value) {
        composite.encodeSerializableElement(desc, index, serializer, value);
    }

    /** encodeNullableSerializableElement */
    public void o(SerialDescriptor desc, int index, SerializationStrategy serializer, Object value) {
        composite.encodeNullableSerializableElement(desc, index, serializer, value);
    }

    /** shouldEncodeElementDefault */
    public boolean v(SerialDescriptor desc) {
        return composite.shouldEncodeElementDefault(desc, 0);
    }

    /** endStructure */
    public void u(SerialDescriptor desc) {
        composite.endStructure(desc);
    }

    public r beginStructure(SerialDescriptor desc) {
        return a(desc);
    }

    public void encodeIntElement(SerialDescriptor desc, int index, int value) {
        composite.encodeIntElement(desc, index, value);
    }

    public void encodeLongElement(SerialDescriptor desc, int index, long value) {
        composite.encodeLongElement(desc, index, value);
    }

    public void encodeStringElement(SerialDescriptor desc, int index, String value) {
        composite.encodeStringElement(desc, index, value);
    }

    public void encodeBooleanElement(SerialDescriptor desc, int index, boolean value) {
        composite.encodeBooleanElement(desc, index, value);
    }

    public void encodeSerializableElement(SerialDescriptor desc, int index, SerializationStrategy serializer, Object value) {
        composite.encodeSerializableElement(desc, index, serializer, value);
    }

    public void encodeNullableSerializableElement(SerialDescriptor desc, int index, SerializationStrategy serializer, Object value) {
        composite.encodeNullableSerializableElement(desc, index, serializer, value);
    }

    public boolean shouldEncodeElementDefault(SerialDescriptor desc, int index) {
        return composite.shouldEncodeElementDefault(desc, index);
    }

    public void endStructure(SerialDescriptor desc) {
        composite.endStructure(desc);
    }
}
