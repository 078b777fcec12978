package app.canvas;

/**
 * Single-method source of the current Session.
 */
public interface SessionProvider {
    Session getSession();
}
