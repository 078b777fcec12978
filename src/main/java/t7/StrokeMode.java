package t7;

/**
 * Pigeon enum of the stroke capture API, sent by ObjectCodec kind 1 as its int code.
 */
public enum StrokeMode {
    ;

    public final int code;

    StrokeMode(int code) {
        this.code = code;
    }
}
