// kotlinx.serialization's table of built-in serializers by class (served; private in its jar,
// built by its initBuiltins) under the R8 name codec.AbstractDecoder reads.
package serializers;

import java.util.Map;

public final class BuiltinSerializers {
    public static final Map all = kotlinx.serialization.internal.PlatformKt.initBuiltins();

    private BuiltinSerializers() {
    }
}
