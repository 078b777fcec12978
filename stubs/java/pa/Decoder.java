// Stand-in for kotlinx.serialization.encoding.Decoder under its R8-era name; see pa.b_2.
package pa;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Only beginStructure here; kotlinx.serialization's Decoder also reads primitives.
 */
public class Decoder extends b_2 {
    public Decoder(kotlinx.serialization.encoding.Decoder decoder) {
        super(decoder);
    }

    @Override
    public CompositeDecoder e(SerialDescriptor desc) {
        return new CompositeDecoder(decoder.beginStructure(desc));
    }

    @Override
    public CompositeDecoder beginStructure(SerialDescriptor desc) {
        return e(desc);
    }
}
