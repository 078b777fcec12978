package auth;

public final class SendEmailValidateCodeResponseCompanion {
    /**
     * Returns the shared serializer singleton for SendEmailValidateCodeResponse.
     */
    public final ma.a serializer() {
        return SendEmailValidateCodeResponseSerializer.instance;
    }
}
