package ink.render;

/**
 * Known only by its R8 name; ThreadedLambda's last kind reads an id (a_3) and an optional extra
 * value (b) from it. Nothing in the tree builds it.
 */
public final class m3 {
    public long a_3;
    public Long b;
}
