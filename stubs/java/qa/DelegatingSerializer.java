// Shared body of the stand-ins for kotlinx.serialization's built-in serializers under their R8
// names (qa.o1, qa.k0_2, ...): a serializer under the app's KSerializer names that hands on to the
// served one.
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
