package app.canvas;

/**
 * A crop rectangle in pixels: left x, top y, width w and height h.
 */
public final class CropRect {
    public final int x;
    public final int y;
    public final int w;
    public final int h;

    public CropRect(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
