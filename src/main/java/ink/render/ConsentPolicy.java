package ink.render;

/**
 * One predicted tail sample kept for the stroke's prediction report: predicted and anchor
 * position, normalized and maximum pressure, and time.
 */
public final class ConsentPolicy {
    public final float x;
    public final float y;
    public final float anchorX;
    public final float anchorY;
    public final float normalizedPressure;
    public final float maxPressure;
    public final long eventTimeMs;

    public ConsentPolicy(float x, float y, float anchorX, float anchorY, float normalizedPressure,
                         float maxPressure, long eventTimeMs) {
        this.x = x;
        this.y = y;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.normalizedPressure = normalizedPressure;
        this.maxPressure = maxPressure;
        this.eventTimeMs = eventTimeMs;
    }
}
