package ink.render;

/** StrokeRenderer.prepare succeeded: resources are ready and nothing failed. */
public final class NoError implements RenderFailure {
    public static final NoError INSTANCE = new NoError();

    private NoError() {
    }

    @Override
    public String toString() {
        return "NoError";
    }
}
