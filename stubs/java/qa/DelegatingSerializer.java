// A served kotlinx.serialization serializer under the app's R8-era KSerializer names (ma.a,
// ma.KSerializer), handing every call on to it: the body of the built-in serializers' stand-ins
// (qa.o1, qa.k0_2, ...) and the wrapper of the enum and list serializers the app builds.
package qa;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public class DelegatingSerializer implements ma.a {
    private final KSerializer served;

    public DelegatingSerializer(KSerializer served) {
        this.served = served;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return served.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        served.serialize(encoder, value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return served.deserialize(decoder);
    }
}
