package t7;

/**
 * Pigeon message of the stroke capture API, carried by ObjectCodec kind 1.
 */
public final class StrokeFrame {
    public final Double x;
    public final Double y;
    public final long time;

    public StrokeFrame(Double x, Double y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
