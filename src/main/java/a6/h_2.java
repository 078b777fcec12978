package a6;

/**
 * Known only by its R8 name: a merged Runnable whose kind 10 hands a progress value to a session
 * (ThreadedLambda's last kind). Its body is not in the tree, so it fails instead of guessing;
 * nothing in the tree builds it.
 */
public final class h_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public h_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("a6.h_2 kind " + kind + ": body not in the tree");
    }
}
