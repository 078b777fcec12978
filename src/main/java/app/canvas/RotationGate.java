package app.canvas;

/**
 * State of the Flutter frame gate held across a portrait/landscape switch. LayoutGateListener
 * arms it and records the new size; PreDrawGateListener holds frames until the size settles
 * within a pixel of expectedWidth x expectedHeight, or 300 ms pass. settledAtNanos is -1 while
 * the size has not settled.
 */
public final class RotationGate {
    public boolean armed;
    public long armedAtNanos;
    public int holds;
    public int width;
    public int height;
    public int settledFrames;
    public int expectedWidth;
    public int expectedHeight;
    public long settledAtNanos = -1L;
}
