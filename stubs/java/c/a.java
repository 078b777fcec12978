// Stand-in for the androidx.graphics:graphics-core internal ParamQueue (R8 name c.a), which
// GLFrontBufferedRenderer uses for the parameters waiting for the front-buffered layer: a list
// guarded by a lock, read from index b onward.
package c;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class a {
    /** Index of the next item to hand to the front-buffered layer. */
    public int b;
    /** The lock guarding d and b. */
    public final Object c = new ReentrantLock();
    /** The queued parameters. */
    public Object d = new ArrayList();
}
