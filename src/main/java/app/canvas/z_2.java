package app.canvas;

/**
 * Known only by its R8 name; ThreadedLambda kind 13 passes it on to the readback transform a6.p_2.
 * Nothing in the tree builds it.
 */
public final class z_2 {
}
