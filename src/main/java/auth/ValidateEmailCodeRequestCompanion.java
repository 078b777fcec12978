/*
 * Returns the shared ValidateEmailCodeRequestSerializer instance as the serializer for
 * ValidateEmailCodeRequest.
 */
package auth;

public final class ValidateEmailCodeRequestCompanion {
    public final ma.a serializer() {
        return ValidateEmailCodeRequestSerializer.instance;
    }
}
