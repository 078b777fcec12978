package i1;

import android.app.Activity;

/**
 * Known only by its R8 name: a merged Runnable whose kind 3 shows a progress id and extra value on
 * the activity (ThreadedLambda's last kind). Its body is not in the tree, so it fails instead of
 * guessing; nothing in the tree builds it.
 */
public final class x_2 implements Runnable {
    public final Activity activity;
    public final long id;
    public final Long extra;
    public final int kind;

    public x_2(Activity activity, long id, Long extra, int kind) {
        this.activity = activity;
        this.id = id;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("i1.x_2 kind " + kind + ": body not in the tree");
    }
}
