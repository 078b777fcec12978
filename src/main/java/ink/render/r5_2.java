package ink.render;

import predictor.stylus.RealStylusPoint;

/**
 * Known only by its R8 name; ThreadedLambda kind 6 reads its current (c) and previous (d) stylus
 * points and counts skipped predictions in i. Nothing in the tree builds it.
 */
public final class r5_2 {
    public RealStylusPoint c;
    public RealStylusPoint d;
    public long i;
}
