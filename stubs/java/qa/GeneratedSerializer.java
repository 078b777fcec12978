// Stand-in for kotlinx.serialization.internal.GeneratedSerializer under its R8-era name: qa.d0_2
// (see there) whose serializers read through the R8-era decoder, pa.Decoder.
package qa;

import kotlinx.serialization.encoding.Decoder;

public interface GeneratedSerializer extends d0_2 {
    default Object b(pa.Decoder decoder) {
        return deserialize(decoder);
    }

    default Object deserialize(pa.Decoder decoder) {
        throw new UnsupportedOperationException();
    }

    @Override
    default Object deserialize(Decoder decoder) {
        return b(new pa.Decoder(decoder));
    }
}
