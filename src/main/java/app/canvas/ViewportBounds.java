/*
 * Mutable rectangle edges, a validity flag and a float transform array, without logic.
 */
package app.canvas;

public final class ViewportBounds {

    public boolean valid;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float[] transform;
}
