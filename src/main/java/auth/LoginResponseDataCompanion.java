package auth;

import kotlinx.serialization.KSerializer;

public final class LoginResponseDataCompanion {
    /**
     * Returns the one shared serializer, so every call gives the same object.
     */
    public final KSerializer serializer() {
        return LoginResponseDataSerializer.instance;
    }
}
