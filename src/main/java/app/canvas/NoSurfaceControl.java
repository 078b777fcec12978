package app.canvas;

/**
 * No root surface control is known yet, or it was dropped.
 */
public final class NoSurfaceControl implements SurfaceControlHandle {
    public static final NoSurfaceControl INSTANCE = new NoSurfaceControl();

    private NoSurfaceControl() {
    }

    @Override
    public String toString() {
        return "NoSurfaceControl";
    }
}
