package ink.render;

/**
 * Successful resize result: the target has the requested size.
 */
public final class EmptyTarget implements ResizeResult {
    public static final EmptyTarget INSTANCE = new EmptyTarget();

    private EmptyTarget() {
    }

    @Override
    public final String toString() {
        return "EmptyTarget";
    }
}
