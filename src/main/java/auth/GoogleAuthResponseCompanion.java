/*
 * Returns the single shared GoogleAuthResponseSerializer instance for GoogleAuthResponse.
 */
package auth;

public final class GoogleAuthResponseCompanion {
    public final ma.a serializer() {
        return GoogleAuthResponseSerializer.INSTANCE;
    }
}
