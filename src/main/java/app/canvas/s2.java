package app.canvas;

/**
 * Known only by its R8 name; ThreadedLambda kind 12 falls back to its extent e when the view has no
 * valid size. Nothing in the tree builds it.
 */
public final class s2 {
    public CanvasPixelExtent e;
}
