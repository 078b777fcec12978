package e6;

/**
 * Known only by its R8 name; ThreadedLambda kind 1 takes it as its callback and forwards its a_3
 * with each result. Nothing in the tree builds it.
 */
public final class g_2 {
    public Object a_3;
}
