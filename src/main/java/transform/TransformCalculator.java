package transform;

/**
 * Size of the buffer for a view of width x height under a buffer transform: the 90 and 270 degree
 * transforms (4 and 7) swap the sides.
 */
public final class TransformCalculator {
    public int outputWidth;
    public int outputHeight;

    public final void compute(int width, int height, int transform) {
        if (transform == 4 || transform == 7) {
            this.outputWidth = height;
            this.outputHeight = width;
        } else {
            this.outputWidth = width;
            this.outputHeight = height;
        }
    }
}
