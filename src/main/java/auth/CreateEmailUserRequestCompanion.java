package auth;

public final class CreateEmailUserRequestCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        // Returns the shared serializer singleton for CreateEmailUserRequest.
        return CreateEmailUserRequestSerializer.instance;
    }
}
