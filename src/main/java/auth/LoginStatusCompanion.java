package auth;

import kotlin.Lazy;

public final class LoginStatusCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        // The first call builds the serializer, and later calls return the same Lazy value.
        return (kotlinx.serialization.KSerializer) ((Lazy) LoginStatus.serializerDelegate).getValue();
    }
}
