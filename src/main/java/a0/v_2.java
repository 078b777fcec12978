package a0;

/**
 * Known only by its R8 name; ThreadedLambda kind 6 reads the prediction tracker it holds in c.
 * Nothing in the tree builds it.
 */
public final class v_2 {
    public Object c;
}
