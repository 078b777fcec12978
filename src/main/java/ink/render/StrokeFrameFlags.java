/*
 * Immutable frame settings of an enabled flag plus a width and height; the constructor takes width
 * and height before the flag.
 */
package ink.render;

public final class StrokeFrameFlags {
    public final boolean enabled;
    public final int width;
    public final int height;

    public StrokeFrameFlags(int width, int height, boolean enabled) {
        this.enabled = enabled;
        this.width = width;
        this.height = height;
    }
}
