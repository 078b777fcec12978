package app.canvas.frame;

/**
 * One record written by FrameHandoff.serialize: a name, an optional value, a start and end time
 * and the data bytes.
 */
public final class HandoffEnvelope {
    public final String name;
    public final String value;
    public final long start;
    public final long end;
    public final byte[] data;

    public HandoffEnvelope(String name, String value, long start, long end, byte[] data) {
        this.name = name;
        this.value = value;
        this.start = start;
        this.end = end;
        this.data = data;
    }
}
