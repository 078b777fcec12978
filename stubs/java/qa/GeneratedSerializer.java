// Stand-in for kotlinx.serialization.internal.GeneratedSerializer under its R8-era name: a served
// GeneratedSerializer. The hand-written serializers give its members either under their
// one-letter names (a serialize, b deserialize, c childSerializers, d getDescriptor) or under the
// served names over the wrapped encoder and decoder; each pair here hands on to the other.
package qa;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public interface GeneratedSerializer extends kotlinx.serialization.internal.GeneratedSerializer, ma.a {
    default void a(sa.r encoder, Object value) {
        serialize(encoder, value);
    }

    default void serialize(sa.r encoder, Object value) {
        throw new UnsupportedOperationException();
    }

    default Object b(pa.Decoder decoder) {
        return deserialize(decoder);
    }

    default Object deserialize(pa.Decoder decoder) {
        throw new UnsupportedOperationException();
    }

    default KSerializer[] c() {
        return childSerializers();
    }

    default SerialDescriptor d() {
        return getDescriptor();
    }

    @Override
    default void serialize(Encoder encoder, Object value) {
        a(new sa.r(encoder, null), value);
    }

    @Override
    default Object deserialize(Decoder decoder) {
        return b(new pa.Decoder(decoder));
    }

    @Override
    default KSerializer[] childSerializers() {
        return c();
    }

    @Override
    default SerialDescriptor getDescriptor() {
        return d();
    }
}
