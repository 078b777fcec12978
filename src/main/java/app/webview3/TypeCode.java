package app.webview3;

/**
 * Pigeon enum of the webview API, sent by the auth ObjectCodec's webview table as its int code.
 */
public enum TypeCode {
    ;

    public final int code;

    TypeCode(int code) {
        this.code = code;
    }
}
