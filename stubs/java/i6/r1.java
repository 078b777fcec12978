// Stand-in for kotlinx.serialization.builtins.BuiltinSerializersKt under its R8 name: h is
// getNullable, under the app's KSerializer names.
package i6;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class r1 {
    private r1() {
    }

    public static ma.a h(KSerializer serializer) {
        return new qa.DelegatingSerializer(BuiltinSerializersKt.getNullable(serializer));
    }
}
