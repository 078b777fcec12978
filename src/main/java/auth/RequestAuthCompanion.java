package auth;

public final class RequestAuthCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        // Returns the singleton that is also used to encode reqAuth inside other requests.
        return RequestAuthSerializer.instance;
    }
}
