// Stand-in for kotlinx.serialization.encoding.Decoder under its R8 name: hands on to the served
// decoder.
package pa;

import kotlinx.serialization.descriptors.SerialDescriptor;

public class b_2 {
    public final kotlinx.serialization.encoding.Decoder decoder;

    public b_2(kotlinx.serialization.encoding.Decoder decoder) {
        this.decoder = decoder;
    }

    /** beginStructure */
    public a e(SerialDescriptor desc) {
        return new a(decoder.beginStructure(desc));
    }

    public a beginStructure(SerialDescriptor desc) {
        return e(desc);
    }
}
