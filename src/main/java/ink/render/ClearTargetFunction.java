/*
 * Wraps a two-argument clear of a retained render target as a callable function reference: invoke
 * unboxes width and height, sets the viewport to them, then clears the bound target to fully
 * transparent black.
 */
package ink.render;

import android.opengl.GLES20;

import kotlin.jvm.functions.Function2;

public final class ClearTargetFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
    public static final ClearTargetFunction CLEAR_RETAINED_TARGET = new ClearTargetFunction(
            2,
            RetainedTarget.class,
            "clearRetainedTargetTransparent",
            "clearRetainedTargetTransparent(II)V",
            1
    );

    public ClearTargetFunction(int arity, Class<?> owner, String name, String signature, int param) {
        super(arity, owner, name, signature, param);
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        int width = ((Number) arg1).intValue();
        int height = ((Number) arg2).intValue();
        GLES20.glDisable(3089);
        GLES20.glViewport(0, 0, width, height);
        // The color mask is opened on all four channels so the clear writes alpha as well as
        // color.
        GLES20.glColorMask(true, true, true, true);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(16384);
        return kotlin.Unit.INSTANCE;
    }
}
