package app.webview3;

/**
 * Pigeon enum of the webview API, sent by the auth ObjectCodec's webview table as its int code.
 */
public enum ModeCode {
    ;

    public final int code;

    ModeCode(int code) {
        this.code = code;
    }
}
