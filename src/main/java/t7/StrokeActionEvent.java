package t7;

/**
 * Pigeon message of the stroke capture API, carried by ObjectCodec kind 1.
 */
public final class StrokeActionEvent {
    public final StrokeAction action;
    public final StrokeMode mode;

    public StrokeActionEvent(StrokeAction action, StrokeMode mode) {
        this.action = action;
        this.mode = mode;
    }
}
