// kotlinx.serialization's TripleSerializer (served; internal in its jar, its element serializers
// private) under its R8 name: hands on to the served one and keeps the three element serializers
// that DispatchLambda kind 19 reads.
package serializers;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;

public final class TripleSerializer extends qa.DelegatingSerializer {
    public final KSerializer first;
    public final KSerializer second;
    public final KSerializer third;

    public TripleSerializer(DeserializationStrategy first, DeserializationStrategy second, DeserializationStrategy third) {
        super(new kotlinx.serialization.internal.TripleSerializer((KSerializer) first, (KSerializer) second,
                (KSerializer) third));
        this.first = (KSerializer) first;
        this.second = (KSerializer) second;
        this.third = (KSerializer) third;
    }
}
