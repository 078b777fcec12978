// Stand-in for kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable under the name the
// code calls.
package util;

import kotlinx.serialization.KSerializer;

public final class NullableSerializers {
    private NullableSerializers() {
    }

    public static ma.a nullable(KSerializer serializer) {
        return i6.r1.h(serializer);
    }
}
