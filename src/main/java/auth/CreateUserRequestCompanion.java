/*
 * Returns the shared CreateUserRequestSerializer instance as the serializer for CreateUserRequest.
 */
package auth;

public final class CreateUserRequestCompanion {
    public final ma.a serializer() {
        return CreateUserRequestSerializer.instance;
    }
}
