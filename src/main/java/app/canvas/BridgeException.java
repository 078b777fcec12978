/*
 * Unchecked exception that carries a reason string next to its message, and getMessage returns the
 * stored message field.
 */
package app.canvas;

final class BridgeException extends RuntimeException {
    public final String reason;
    public final String message;
    public BridgeException(String reason, String message) {
        super(message);
        this.reason = reason;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
