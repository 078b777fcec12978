package app.webview3;

/**
 * Pigeon enum of the webview API, sent by the auth ObjectCodec's webview table as its int code.
 */
public enum LevelCode {
    ;

    public final int code;

    LevelCode(int code) {
        this.code = code;
    }
}
