package app.auth;

/**
 * Receives the outcome of an auth call.
 */
public interface ResultHandler {
    void invoke(Object result);
}
