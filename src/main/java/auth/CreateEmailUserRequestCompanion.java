/*
 * Returns the shared CreateEmailUserRequestSerializer instance as this type's serializer.
 */
package auth;

public final class CreateEmailUserRequestCompanion {
    public final ma.a serializer() {
        return CreateEmailUserRequestSerializer.instance;
    }
}
