package canvas;

/**
 * A request for one captured canvas frame: the region to capture, or null parts for the whole
 * frame.
 */
public final class CaptureRequest {
    public final Integer x;
    public final Integer y;
    public final Integer width;
    public final Integer height;

    public CaptureRequest(Integer x, Integer y, Integer width, Integer height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
