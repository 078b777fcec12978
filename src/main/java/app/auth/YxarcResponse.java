package app.auth;

/**
 * Pigeon sealed base of the responses without a code/message pair a NetworkResultSuccess can
 * carry.
 */
public abstract class YxarcResponse extends ResponseData {
}
