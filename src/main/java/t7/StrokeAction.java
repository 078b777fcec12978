package t7;

/**
 * Pigeon enum of the stroke capture API, sent by ObjectCodec kind 1 as its int code.
 */
public enum StrokeAction {
    ;

    public final int code;

    StrokeAction(int code) {
        this.code = code;
    }
}
