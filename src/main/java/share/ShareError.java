package share;

/**
 * A refused image share: code and message are sent back through MethodChannel.Result.error.
 */
public final class ShareError {
    public final String code;
    public final String message;

    public ShareError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
