// Stand-in for webview_flutter_android's AndroidWebKitError, a Flutter plugin no registry serves:
// an error with a code, a message and details.
package app.webview3;

public final class BridgeError extends Throwable {
    public final String code;
    public final Object details;

    public BridgeError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
