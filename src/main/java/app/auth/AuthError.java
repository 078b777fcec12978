/*
 * Throwable with a fixed code "-1". getMessage returns this class's message field, since super
 * receives no message.
 */
package app.auth;

public final class AuthError extends Throwable {
    public final String code;
    public final String message;

    public AuthError(String message) {
        this.code = "-1";
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
