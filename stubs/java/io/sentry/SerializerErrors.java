// Stand-in for the R8-moved static that throws kotlinx.serialization's UnknownFieldException.
package io.sentry;

import kotlinx.serialization.UnknownFieldException;

public final class SerializerErrors {
    private SerializerErrors() {
    }

    public static void unknownField(int index) {
        throw new UnknownFieldException(index);
    }
}
