package t7;

/**
 * Pigeon message of the stroke capture API, carried by ObjectCodec kind 1.
 */
public final class StrokeFrameMessage {
    public final StrokeFrame frame;

    public StrokeFrameMessage(StrokeFrame frame) {
        this.frame = frame;
    }
}
