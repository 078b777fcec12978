/*
 * Returns the serializer held by LoginStatus.serializerDelegate, building it on the first call.
 */
package auth;

import kotlin.Lazy;

public final class LoginStatusCompanion {
    public final ma.a serializer() {
        return (ma.a) ((Lazy) LoginStatus.serializerDelegate).getValue();
    }
}
