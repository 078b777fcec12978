package auth;

public final class ValidateEmailCodeAndBindForResetPasswordResponseCompanion {
    /**
     * Returns the shared serializer singleton for this response type.
     */
    public final ma.a serializer() {
        return ValidateEmailCodeAndBindForResetPasswordResponseSerializer.instance;
    }
}
