package ink.render;

/**
 * Known only by its R8 name; ThreadedLambda's last kind posts to the handler of its c. Nothing in
 * the tree builds it.
 */
public final class v4 {
    public m4 c;
}
