// Stand-in for kotlinx.serialization.encoding.CompositeDecoder under its R8-era name; see pa.a.
package pa;

public class CompositeDecoder extends a {
    public CompositeDecoder(kotlinx.serialization.encoding.CompositeDecoder decoder) {
        super(decoder);
    }
}
