package t7;

/**
 * Pigeon enum of the stroke capture API, sent by ObjectCodec kind 1 as its int code.
 */
public enum SessionState {
    ;

    public final int code;

    SessionState(int code) {
        this.code = code;
    }
}
