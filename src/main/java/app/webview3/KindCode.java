package app.webview3;

/**
 * Pigeon enum of the webview API, sent by the auth ObjectCodec's webview table as its int code.
 */
public enum KindCode {
    ;

    public final int code;

    KindCode(int code) {
        this.code = code;
    }
}
