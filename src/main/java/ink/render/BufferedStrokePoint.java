package ink.render;

/** A journaled stroke point waiting for the native side to accept it (seq is its sample sequence). */
public final class BufferedStrokePoint {
    public final long seq;
    public final float x;
    public final float y;
    public final float pressure;
    public final float maxPressure;
    public final float azimuth;
    public final float altitude;
    public final long eventTimeMs;

    public BufferedStrokePoint(long seq, float x, float y, float pressure, float maxPressure,
                               float azimuth, float altitude, long eventTimeMs) {
        this.seq = seq;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.maxPressure = maxPressure;
        this.azimuth = azimuth;
        this.altitude = altitude;
        this.eventTimeMs = eventTimeMs;
    }
}
