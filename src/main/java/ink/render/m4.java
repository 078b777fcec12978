package ink.render;

import android.os.Handler;

/**
 * Known only by its R8 name; ThreadedLambda's last kind posts to its handler a. Nothing in the tree
 * builds it.
 */
public final class m4 {
    public Handler a;
}
