// Stand-in for kotlinx.serialization's internal TripleSerializer state (its element serializers
// are private in the served jar): the three element serializers that DispatchLambda kind 19 reads.
package serializers;

import kotlinx.serialization.KSerializer;

public final class TripleSerializer {
    public final KSerializer first;
    public final KSerializer second;
    public final KSerializer third;

    public TripleSerializer(KSerializer first, KSerializer second, KSerializer third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
