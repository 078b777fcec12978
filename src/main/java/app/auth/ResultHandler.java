package app.auth;

/**
 * Receives the outcome of an auth call as a boxed kotlin.Result (ResultCallback is the one that
 * answers the Dart side).
 */
public interface ResultHandler {
    Object invoke(Object result);
}
