package app.auth;

/**
 * Pigeon sealed base of the network errors (TimeoutError, UnknownError) a NetworkResultError
 * carries.
 */
public abstract class ExpungeUserResponse {
}
