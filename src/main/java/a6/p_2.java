package a6;

import kotlin.jvm.functions.Function1;

/**
 * Known only by its R8 name: a merged lambda whose kind 25 turns a managed readback frame into a
 * bitmap using the captured value (ThreadedLambda kind 13). Its body is not in the tree, so it
 * fails instead of guessing; nothing in the tree builds it.
 */
public final class p_2 implements Function1<Object, android.graphics.Bitmap> {
    public final int kind;
    public final Object captured;

    public p_2(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public android.graphics.Bitmap invoke(Object frame) {
        throw new UnsupportedOperationException("a6.p_2 kind " + kind + ": body not in the tree");
    }
}
