/*
 * Returns the single shared serializer for ValidateEmailCodeForResetPasswordRequest.
 */
package auth;

public final class ValidateEmailCodeForResetPasswordRequestCompanion {
    public final ma.a serializer() {
        return ValidateEmailCodeForResetPasswordRequestSerializer.INSTANCE;
    }
}
