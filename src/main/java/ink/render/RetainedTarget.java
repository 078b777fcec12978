package ink.render;

/**
 * Owner named by the reflective function reference ClearTargetFunction.CLEAR_RETAINED_TARGET
 * ("clearRetainedTargetTransparent(II)V"): clears the retained target to transparent black.
 */
public final class RetainedTarget {
    private RetainedTarget() {
    }

    public static void clearRetainedTargetTransparent(int width, int height) {
        ClearTargetFunction.CLEAR_RETAINED_TARGET.invoke(width, height);
    }
}
