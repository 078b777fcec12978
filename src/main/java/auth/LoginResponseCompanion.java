package auth;

public final class LoginResponseCompanion {
    /**
     * Returns the shared serializer singleton for LoginResponse.
     */
    public final ma.a serializer() {
        return LoginResponseSerializer.instance;
    }
}
