package app.canvas;

/**
 * Single-method source of the current CanvasRotationSession.
 */
public interface SessionProvider {
    CanvasRotationSession getSession();
}
